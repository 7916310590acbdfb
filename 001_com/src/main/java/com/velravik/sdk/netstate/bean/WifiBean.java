package com.velravik.sdk.netstate.bean;

import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * A saved Wi-Fi network, stored by WifiInfoDBHelper.
 */
@Table(name = "wifi_info")
public class WifiBean {

    private int id;
    private String ssid;
    private String password;
    private int netId;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }
}
