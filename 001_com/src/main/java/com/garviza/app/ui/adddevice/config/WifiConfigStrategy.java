/*
 * Contract shared by the Wi-Fi setup strategies: checking the current network, querying encryption
 * and dual-band presence from scans, starting cancellable scans, and storing or recalling
 * passwords per SSID.
 */
package com.garviza.app.ui.adddevice.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public interface WifiConfigStrategy{
    @Nullable
    void checkCurrentWifi(LifecycleOwner lifecycleOwner, AbsWifiConfigStrategy.ConfigResultCallback callback);
    boolean isEncrypted(String ssid);

    void savePassword(String ssid,String password,boolean isChecked);

    boolean isDualFrequency(String ssid);

    AbsWifiConfigStrategy.ScanHandle scanWifi(Context context, AbsWifiConfigStrategy.ScanCallback2 scanCallback2, boolean isCheckWifiPwd);

    @NonNull
    String getSavedPassword(String ssid);
}
