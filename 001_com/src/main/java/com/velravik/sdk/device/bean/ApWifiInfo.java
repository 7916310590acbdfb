/*
 * Mutable record of one Wi-Fi access point: its names, BSSID, password, signal quality and
 * encoding type. The natural order puts higher quality first, so sorting a list of these brings
 * the strongest entries to the front.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.WifiEncodeType;

public class ApWifiInfo implements Comparable<ApWifiInfo> {


    String essid;
    String bssid;
    String ssid;
    String pwd;
    int quality;
    WifiEncodeType enc_type;

    /**
     * Writes both essid and ssid, and there is no separate ssid setter, so from outside the
     * package ssid only changes through here.
     */
    public void setEssid(String essid) {
        this.essid = essid;
        this.ssid = essid;
    }

    @Override
    public int compareTo(ApWifiInfo another) {
        // Sorts in descending order of quality: 80 against 40 returns -1, so 80 sorts first, and
        // equal qualities compare as 0.
        if (this.getQuality() > another.getQuality()) {
            return -1;
        } else if (this.getQuality() == another.getQuality()) {
            return 0;
        } else {
            return 1;
        }
    }

    public String getBssid() {
        return bssid;
    }

    public WifiEncodeType getEnc_type() {
        return enc_type;
    }

    public String getEssid() {
        return essid;
    }

    public String getPwd() {
        return pwd;
    }

    public int getQuality() {
        return quality;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setEnc_type(WifiEncodeType enc_type) {
        this.enc_type = enc_type;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        // ssid and pwd are left out of this text.
        return "ApWifiInfo{" +
                "essid='" + essid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", enc_type=" + enc_type +
                ", quality=" + quality +
                '}';
    }


}
