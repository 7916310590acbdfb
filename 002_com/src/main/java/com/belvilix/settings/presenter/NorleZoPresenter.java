/*
 * Contract for reading and changing a device's NorleZo status by device id.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.device.constant.NorleZoStatus;

public interface NorleZoPresenter {
    void getNorleZoStatus(String deviceId);

    void setNorleZoStatus(String deviceId, final NorleZoStatus status);
}
