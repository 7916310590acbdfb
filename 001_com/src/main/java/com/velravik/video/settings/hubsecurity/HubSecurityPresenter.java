/*
 * Declares a read of the current GuardModel and a write that sets a new one.
 */
package com.velravik.video.settings.hubsecurity;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.video.base.mvp.IBasePresenter;

public interface HubSecurityPresenter extends IBasePresenter {
    void obtainGuardModel();

    void controlGuardMode(GuardModel model);
}
