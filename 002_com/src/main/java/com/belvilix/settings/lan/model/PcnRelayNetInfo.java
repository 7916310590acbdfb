package com.belvilix.settings.lan.model;

/**
 * Wi-Fi link reported in the RELAY_PCN data point, parsed with Gson; the address comes as text.
 */
public class PcnRelayNetInfo {

    private String ssid;
    private String bssid;
    private int rssi;
    private String ip_address;

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public String getIp_address() {
        return ip_address;
    }

    @Override
    public String toString() {
        return "PcnRelayNetInfo{ssid='" + ssid + "', bssid='" + bssid + "', rssi=" + rssi
                + ", ip_address='" + ip_address + "'}";
    }
}
