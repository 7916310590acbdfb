/*
 * Receives the GuardModel that was read, and a no-argument signal after a change request
 * completes.
 */
package com.velravik.video.settings.hubsecurity;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.video.base.mvp.IBaseView;

public interface HubSecurityView extends IBaseView {
    void onObtainGuardModel(GuardModel model);

    void onControlGuardMode();
}
