/*
 * Contract for the Wi-Fi setup strategies: report the connected SSID through a callback, cache
 * passwords, check dual-band presence and start a cancellable scan.
 */
package com.velravik.video.aplink.config;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public interface IWifiConfigStrategy {


    void getCurrentConnectWifiSsid(LifecycleOwner lifecycleOwner, AbsWifiConfigStrategy.WifiSSIDCallback callback);

    String getCacheWifiPassWord(String ssid);

    void cacheWifiPassWord(String ssid, String password, boolean savePsd);

    boolean isDualFrequencyWifi(String ssid);

    AbsWifiConfigStrategy.Job scanWifi(Context c, AbsWifiConfigStrategy.WifiCallback callback, boolean useCache);
}
