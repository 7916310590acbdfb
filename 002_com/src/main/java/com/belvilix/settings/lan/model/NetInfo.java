package com.belvilix.settings.lan.model;

/**
 * Wi-Fi link of the bell or of its repeater, parsed with Gson from the NET / RELAY data point. The
 * bell reports ip_address as a number (see NetUtil.int2Ip), the repeater reports ip as text.
 */
public class NetInfo {

    private String ssid;
    private String bssid;
    private int rssi;
    private long ip_address;
    private String ip;

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public long getIp_address() {
        return ip_address;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "NetInfo{ssid='" + ssid + "', bssid='" + bssid + "', rssi=" + rssi
                + ", ip_address=" + ip_address + ", ip='" + ip + "'}";
    }
}
