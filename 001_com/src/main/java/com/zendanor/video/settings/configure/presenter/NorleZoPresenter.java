/*
 * Contract for reading and setting a device's NorleZoStatus, keyed by device id.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.device.constant.NorleZoStatus;

public interface NorleZoPresenter {
    void getNorleZoStatus(String deviceId);

    void setNorleZoStatus(String deviceId, NorleZoStatus status);
}
