/*
 * Contract for setting a device's work status with an int action and querying it by device id.
 */
package com.belvilix.settings.presenter;

public interface DeviceWorkPresenter {

    void setWorkStatus(String device_id, int action);

    void getWorkStatus(String device_id);
}
