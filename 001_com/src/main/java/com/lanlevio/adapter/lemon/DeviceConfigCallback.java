/*
 * Callback interface for device network setup: AP link ready with Wi-Fi details, network or BLE
 * device found, retry, release of AP configuration, and errors. It declares methods only.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;

import java.util.ArrayList;

/**
 * 设备配网回调
 */
public interface DeviceConfigCallback {

    void releaseApConfig();

    void onApLinkReady(String deviceId, String pid, String model, String wifiBand, String batteryType, ArrayList<String> wifiList, String localName, String wifiName, ApLinkInfo apLinkInfo);

    void retryAddDevice();

    void onDeviceFound(String deviceId, String pid, String dn);

    void onBleDeviceFound(String deviceId, String type, String name, String pid, String dn, String model, String extraInfo, BleDeviceInfo bleDeviceInfo);

    void onError(String message);
}
