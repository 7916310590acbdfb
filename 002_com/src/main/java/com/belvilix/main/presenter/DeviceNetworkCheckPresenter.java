/*
 * Controls a device network check: start a check, or stop one in progress.
 */
package com.belvilix.main.presenter;

public interface  DeviceNetworkCheckPresenter {
    void setStopCheck(boolean isStopCheck);
    void checkDeviceNetwork();
}
