package com.lanlevio.adapter.lemon;

/**
 * The device network-info screen: Wi-Fi rows (name, quality, RSSI, BSSID, IP) and the 4G rows
 * (carrier, signal, IP). Each group has its own failure call.
 */
public interface NetInfoView {

    /**
     * statusCode is a NetworkBaseStatus value; it picks the Wi-Fi or the 4G rows.
     */
    void updateTrafficVisibility(int statusCode);

    void showTrafficInfo(String text);

    void showDataUsage(int dataUsage);

    void showWifiStatus(int strength);

    void showWifiInfo(String wifiInfo);

    void showTrafficFailed();

    void showWifiInfoFailed();

    void showIpAddress(String text);

    void showIpFailed();

    void showCarrier(int code);

    void showSignalStrength(int strength);

    void showWifiName(String wifiName);

    void showNetworkInfoFailed();
}
