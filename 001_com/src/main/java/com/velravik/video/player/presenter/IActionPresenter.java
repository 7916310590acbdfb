/*
 * Declares the garage door actions a presenter offers: sending a control code, and reading door
 * state and opener mode.
 */
package com.velravik.video.player.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IActionPresenter extends IBasePresenter {
    void controlGarageDoor(final int c);
    void getGarageDoorState();
    void getGarageDoorOpenerMode();

    void newGarageDoorControl(final int c);
}
