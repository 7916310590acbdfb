/*
 * Contract for reading and setting a device's indoor ring status integer.
 */
package com.belvilix.settings.presenter;

/**
 * 室内铃相关业务逻辑接口
*/
public interface DeviceIndoorRingPresenter {
    void getIndoorRingStatus(String device_id);
    void setIndoorRingStatus(String device_id ,int status);
}
