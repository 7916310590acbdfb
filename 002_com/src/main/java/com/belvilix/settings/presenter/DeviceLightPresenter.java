/*
 * Contract for setting a device's light status with an int action and querying it by device id.
 */
package com.belvilix.settings.presenter;

public interface DeviceLightPresenter {

    void setLightStatus(String device_id, int action);

    void getLightStatus(String device_id);
}
