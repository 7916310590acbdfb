package com.belvilix.view;

/**
 * Callbacks of AiDeviceLitionPresenter.
 */
public interface AiDeviceLitionView {

    void getDeviceSetLitionSuccess(int status);

    void getDeviceSetLitionFail(String message);

    void setAiDeviceSetLitionSuccess(int value);

    void setAiDeviceSetLitionFail(String message);
}
