package com.velravik.sdk.device.airlink;

/**
 * Holds the Wi-Fi credentials Airlink.setWifiInfoEncode encoded, ready for Airlink.start.
 */
public class WifiSerialInfo {
    byte[] serialWifiInfo;
    int length;

    public WifiSerialInfo(byte[] serialWifiInfo, int length) {
        this.serialWifiInfo = serialWifiInfo;
        this.length = length;
    }

    public byte[] getSerialWifiInfo() {
        return serialWifiInfo;
    }
}
