/*
 * Checks the device battery, checks the firmware version, starts the upgrade, and can stop the
 * check.
 */
package com.belvilix.main.presenter;

public interface  DeviceRomUpdatePresenter {
    void checkBatteryAndUpgrade(String deviceId);
    void setStopCheck(boolean isStopCheck);
    void checkDeviceRomVision();
    void upDateDeviceRomVision();
}
