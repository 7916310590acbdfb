package com.velravik.video.adddevice.activity;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Keeps the signal strength of the connected Wi-Fi, read on each update, for the web pages that
 * ask whether it is strong enough.
 */
public class WifiTester {
    /** RSSI in dBm at or above which the signal counts as strong. */
    private static final int STRONG_RSSI = -70;

    // Until the first update there is no reading, and the signal is not reported as weak.
    private boolean strong = true;

    public void update(WifiManager wifiManager) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info != null) {
            strong = info.getRssi() >= STRONG_RSSI;
        }
    }

    public boolean is_Strong() {
        return strong;
    }
}
