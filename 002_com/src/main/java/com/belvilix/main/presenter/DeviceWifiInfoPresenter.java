/*
 * Requests a device's Wi-Fi information with a priority value.
 */
package com.belvilix.main.presenter;

public interface DeviceWifiInfoPresenter {

    /**
     * 获取设备wifi信息
     */
    void getDeviceWifiInfo(String deviceId, int priority);

}
