/*
 * Forwards each garage door call to an ActionControlManager that is bound to one device id when
 * this presenter is built. A caller can register a callback on that manager through
 * setActionCallBack.
 */
package com.velravik.video.player.presenter.impl;

import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.IActionPresenter;

public class ActionPresenter implements IActionPresenter {
    ControlManager controlManager;

    public ActionPresenter(String id) {
        controlManager = new ActionControlManager();
        controlManager.setId(id);
    }

    @Override
    public void controlGarageDoor(int c) {
        controlManager.controlGarageDoor(c);
    }

    @Override
    public void getGarageDoorState() {
        controlManager.getGarageDoorState();
    }

    @Override
    public void getGarageDoorOpenerMode() {
        controlManager.getGarageDoorOpenerMode();
    }

    @Override
    public void newGarageDoorControl(int c) {
        // Maps to the manager's newControlGarageDoor, which is a separate call from
        // controlGarageDoor.
        controlManager.newControlGarageDoor(c);
    }

    /**
     * The cast holds because the constructor always creates an ActionControlManager. Assigning
     * another manager type to the field would make this throw ClassCastException.
     */
    public void setActionCallBack(ActionControlManager.ControlManagerCallBack callBack) {
        ((ActionControlManager) controlManager).setActionCallBack(callBack);
    }
}
