package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

public class WifiNetInfo extends BaseNetInfo {

    private final String ssid;
    private final String bssid;
    private final int netId;

    public WifiNetInfo(String ssid, String bssid, int netId) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.netId = netId;
        setType(NetType.WIFI);
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getNetId() {
        return netId;
    }
}
