/*
 * Reports the connected network's SSID with no band check: any non-empty name counts as success,
 * and a null callback skips the lookup entirely.
 */
package com.velravik.video.aplink.config;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

public class Wifi24GAnd5GConfigStrategy extends AbsWifiConfigStrategy {
    private static final String TAG = Wifi24GAnd5GConfigStrategy.class.getSimpleName();

    @Override
    public void getCurrentConnectWifiSsid(LifecycleOwner lifecycleOwner, WifiSSIDCallback callback) {
        if (callback != null) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            // The platform wraps UTF-8 SSIDs in double quotes; stripping them turns "Home" into
            // Home.
            String replaceSsId = info.getSSID().trim().replace("\"", "");
            Log.e(TAG, "getCurrentConnectWifiSsid: ssid = <" + replaceSsId + ">");
            callback.onResult(!TextUtils.isEmpty(replaceSsId), replaceSsId);
        }
    }

}
