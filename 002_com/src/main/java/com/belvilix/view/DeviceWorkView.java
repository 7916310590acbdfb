package com.belvilix.view;

/**
 * Callbacks of DeviceWorkPresenter (work mode).
 */
public interface DeviceWorkView {

    void getDeviceWorkSuccess(int status);

    void getDeviceWorkFail(String message);

    void setDeviceWorkSuccess(int status);

    void setDeviceWorkFail(String message);
}
