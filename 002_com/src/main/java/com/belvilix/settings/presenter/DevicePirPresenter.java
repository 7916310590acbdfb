/*
 * Contract for setting a device's PIR plan and querying its PIR status by device id.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.device.bean.PirPlan;

public interface DevicePirPresenter {

    void setPirStatus(String deviceID, PirPlan plan);

    void getPirStatus(String deviceID);
}
