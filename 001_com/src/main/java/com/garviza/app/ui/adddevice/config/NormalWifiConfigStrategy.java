/*
 * Reports the network the phone is connected to, with no band handling. The SSID is read from the
 * current connection, stripped of its quotes and trimmed, then passed to the callback. The success
 * flag means the name is non-empty, and the encryption flag comes from cached scan results; with
 * no callback, nothing is read.
 */
package com.garviza.app.ui.adddevice.config;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

public class NormalWifiConfigStrategy extends AbsWifiConfigStrategy {
    public static final String LOG_TAG = NormalWifiConfigStrategy.class.getSimpleName();

    @Override
    public void checkCurrentWifi(LifecycleOwner lifecycleOwner,ConfigResultCallback callback) {
        if (callback != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifiName = wifiInfo.getSSID().trim();
            String replaceSsId = wifiName.replace("\"", "");
            Log.e(LOG_TAG, "getCurrentConnectWifiSsid: ssid = <" + replaceSsId + ">" );
            Log.e(LOG_TAG, "getCurrentConnectWifiSsid: isWifiHasPwd = <" + isEncrypted(replaceSsId) + ">");
            callback.onResult(!TextUtils.isEmpty(replaceSsId),replaceSsId,isEncrypted(replaceSsId));
        }
    }
}
