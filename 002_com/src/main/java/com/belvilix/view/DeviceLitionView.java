package com.belvilix.view;

/**
 * Callbacks of DeviceLitionPresenter (tamper alarm switch).
 */
public interface DeviceLitionView {

    void getDeviceSetLitionSuccess(int status);

    void getDeviceSetLitionFail(String message);

    void setDeviceSetLitionSuccess(int status);

    void setDeviceSetLitionFail(String message);

    void setAiDeviceSetLitionSuccess(int value);

    void setAiDeviceSetLitionFail(String message);
}
