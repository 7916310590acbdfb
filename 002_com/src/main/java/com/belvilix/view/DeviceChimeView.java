package com.belvilix.view;

/**
 * Callbacks of DeviceChimePresenter (chime type and volume).
 */
public interface DeviceChimeView {

    void getDeviceChimeSuccess(int retCode);

    void getDeviceChimeFail(String message);

    void setDeviceChimeSuccess(int retCode);

    void setDeviceChimeFail(String message);
}
