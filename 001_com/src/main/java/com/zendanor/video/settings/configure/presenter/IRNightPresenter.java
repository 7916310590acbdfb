/*
 * Contract for writing and reading a device's IR night mode, keyed by device id.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.video.settings.configure.model.IRNightMode;

public interface IRNightPresenter {
    void setIRState(String deviceId, IRNightMode status);

    void getIRState(String deviceId);
}
