/*
 * Holds the device's reply to a Wi-Fi query: the network name, key, encryption type, signal
 * quality and strength, and BSSID. Each field has a plain getter and setter, and toString hides
 * the key's value.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.WifiEncodeType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetWifiResponse extends BaseCmdResponse {
    /**
     * 当前wifi的名称
     */
    String essid;
    /**
     * wifi密码
     */
    @Deprecated
    String auth_key;
    /**
     * Encryption type of the current network, stored as the WifiEncodeType constant given to the
     * setter.
     */
    WifiEncodeType enc_type;
    int quality;
    String bssid;
    /**
     * Held as a plain int exactly as set; no range is checked here.
     */
    int rssi;


    public String getEssid() {
        return essid;
    }

    @Deprecated
    public String getAuth_key() {
        return auth_key;
    }

    public WifiEncodeType getEnc_type() {
        return enc_type;
    }

    public int getQuality() {
        return quality;
    }

    public String getBssid() {
        return bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public void setEnc_type(WifiEncodeType enc_type) {
        this.enc_type = enc_type;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * auth_key is masked, so logging this object does not print the network key.
     */
    @Override
    public String toString() {
        // Only null and non-null are told apart, so an empty key still prints as '***' and a
        // missing one prints as null.
        return "GetWifiResponse{" +
                "essid='" + essid + '\'' +
                ", auth_key=" + (auth_key == null ? "null" : "'***'") +
                ", enc_type=" + enc_type +
                ", quality=" + quality +
                ", bssid='" + bssid + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}
