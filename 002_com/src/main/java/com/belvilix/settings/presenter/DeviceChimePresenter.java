/*
 * Declares getting a device's chime status and setting its chime status and volume, keyed by
 * device id.
 */
package com.belvilix.settings.presenter;

public interface DeviceChimePresenter {
    void getChimeStatus(String device_id);

    void setChimeStatus(String device_id, int status);

    void setChimeVol(String device_id, int status);

}
