/*
 * Declares two callbacks on top of BaseDeviceView, one for IP and one for Wi-Fi information, each
 * keyed by device name.
 */
package com.lanlevio.adapter.lemon;

/**
 * 获得设备网络相关信息
 */
public interface DeviceNetworkInfoListener extends BaseDeviceView {
    void getIpInfo(String deviceName);
    void getDeviceWifiInfo(String deviceName);
}
