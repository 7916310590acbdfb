/*
 * Picks a 2.4 GHz network to hand to a device, based on the phone's current connection. When the
 * phone is on a 2.4 GHz band, it reports that network directly. When the name ends in a 5G suffix,
 * it scans for the same name without the suffix and reports it if the signal is strong enough.
 * Otherwise it reports the name only if the network appears on both bands. On the scan path, it
 * registers itself as a lifecycle observer of the owner and records the owner and scan handle, so
 * destroying that owner cancels the pending scan.
 */
package com.garviza.app.ui.adddevice.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.adapter.lemon.WifiUtil;

import java.util.List;

public class  Wifi4GConfigStrategy extends AbsWifiConfigStrategy implements DefaultLifecycleObserver {
    public static final String TAG = Wifi4GConfigStrategy.class.getSimpleName();
    /**
     * Set only on the 5G-suffix path and cleared by onDestroy of the owner that started it.
     */
    public AbsWifiConfigStrategy.ScanHandle scanHandle;//扫描句柄
    /**
     * Records which owner started the scan, so a destroy event from another owner leaves the scan
     * running.
     */
    private LifecycleOwner scanOwner;
    /**
     * Every suffix is three characters long, which the fixed three-character strip in
     * checkCurrentWifi depends on.
     */
    public static final String[] SUFFIXES_5G = new String[]{"-5G", "_5G", " 5G"};



    /**
     * The 5G-suffix branch casts owner to Context and reads its lifecycle, so there owner must be
     * a non-null object that is both a LifecycleOwner and a Context.
     */
    @Override
    public void checkCurrentWifi(LifecycleOwner owner, ConfigResultCallback callback) {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int frequency = connectionInfo.getFrequency();
        String trimWifiName = connectionInfo.getSSID().trim();
        String replaceSsId = trimWifiName.replace("\"", "");
        android.util.Log.e(TAG, "getCurrentConnectWifiSsid: replaceSsId = <" + replaceSsId + ">" );
        android.util.Log.e(TAG, "getCurrentConnectWifiSsid: frequency = <" + frequency + ">");

        if (WifiUtil.is2GHzFrequency(frequency)) {
            android.util.Log.e(TAG, "getCurrentConnectWifiSsid: is2_4Wifi" );
            if (callback != null) {
                callback.onResult(!TextUtils.isEmpty(replaceSsId),replaceSsId,isEncrypted(replaceSsId));
            }
        } else if (hasFiveGSuffix(replaceSsId) && replaceSsId.length() > 3) {
            // The observer is added before scanning so that onDestroy can cancel the scan.
            owner.getLifecycle().addObserver(this);
            // strip the 3-character 5G suffix to get the 2.4G network name
            String _4GWifiSSID = replaceSsId.substring(0, replaceSsId.length() - 3);
            // For example, "Home-5G" becomes "Home", which is the name searched for in the scan.
            if (!TextUtils.isEmpty(_4GWifiSSID)) {
                scanOwner = owner;
                // isCheckWifiPwd is false, so if the scan cannot start, the cached list is
                // searched instead of failing with -1.
                scanHandle = scanWifi((Context) owner, new ScanCallback2() {
                    @Override
                    public void onScanSuccess(List<ScanResult> scanResults) {
                        Log.e(getTag(), "onScanWifiSuccess");
                        boolean is00FindWifi4GSSID = true;
                        for (ScanResult scanResult : scanResults) {
                            // The first entry with the exact name and a signal of at least -70 dBm
                            // wins: -65 passes and -75 does not. If only weaker copies exist, the
                            // result is not found.
                            if (_4GWifiSSID.equals(scanResult.SSID) && scanResult.level >= -70) {
                                if (callback != null) callback.onResult(!TextUtils.isEmpty(_4GWifiSSID),_4GWifiSSID,isEncrypted(_4GWifiSSID));
                                is00FindWifi4GSSID = false;
                                break;
                            }
                        }
                        if (is00FindWifi4GSSID) {
                            if (callback != null) callback.onResult(false,"not find _4GWifiSSID",false);
                        }
                    }

                    @Override
                    public void onScanFail(int error) {
                        Log.e(getTag(), "onScanWifiFail: error = <" + error + ">");
                        // The error code travels in the ssid argument as text, for example "-3".
                        if (callback != null) callback.onResult(false,String.valueOf(error),false);

                    }
                }, false);
            } else {
                if (callback != null) {
                    android.util.Log.e(TAG, "getCurrentConnectWifiSsid: _4GWifiSSID is Empty" );
                    callback.onResult(!TextUtils.isEmpty(replaceSsId),replaceSsId,isEncrypted(replaceSsId));
                }
            }
        } else {
            // Neither a 2.4 GHz connection nor a 5G-suffixed name: the connected name is passed on
            // only when the cached scan shows it on both bands.
            if (isDualFrequency(replaceSsId)) {
                if (callback != null) {
                    android.util.Log.e(TAG, "getCurrentConnectWifiSsid: isDualFrequencyWifi" );
                    callback.onResult(!TextUtils.isEmpty(replaceSsId),replaceSsId,isEncrypted(replaceSsId));
                }
            } else {
                if (callback != null) {
                    // A single-band network is reported with an empty name, though the success
                    // flag still reflects whether a name was read.
                    callback.onResult(!TextUtils.isEmpty(replaceSsId),"",isEncrypted(replaceSsId));
                }
            }
        }
    }

    /**
     * Matches only with a separator before 5G: "Home_5G" and "Home 5G" match, while "Home5G" and
     * "Home-5g" do not.
     */
    public final boolean hasFiveGSuffix(String ssid) {
        if (ssid == null || ssid.isEmpty()) {
            return false;
        }
        for (String suffix : SUFFIXES_5G) {
            if (ssid.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.e(TAG, "onDestroy: LifecycleOwner = <" + owner + ">");
        // The observer is always removed; the scan is cancelled only by the owner that started it.
        // Cancelling unregisters the scan receiver, and clearing the handle makes a second call do
        // nothing.
        owner.getLifecycle().removeObserver(this);
        if (scanHandle != null && owner == scanOwner) {
            scanHandle.cancel();
            scanHandle = null;
            scanOwner = null;
        }
    }

    public static String getTag() {
        return TAG;
    }
}
