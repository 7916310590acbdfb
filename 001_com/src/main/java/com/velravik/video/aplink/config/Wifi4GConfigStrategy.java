/*
 * Finds a 2.4 GHz network name for device setup, starting from the phone's current connection. A
 * connection that WifiUtil.is2_4Wifi accepts is reported directly. A name ending in a 5G suffix
 * has the suffix stripped and is confirmed by a fresh scan. Any other name is reported only if the
 * last scan shows it on both bands. The scan path registers this object as a lifecycle observer of
 * the caller and keeps the Job and its owner in fields, so onDestroy can interrupt the scan when
 * that owner is destroyed.
 */
package com.velravik.video.aplink.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velravik.video.adddevice.util.WifiUtil;

import java.util.List;

public class Wifi4GConfigStrategy extends AbsWifiConfigStrategy implements DefaultLifecycleObserver {
    private static final String TAG = Wifi4GConfigStrategy.class.getSimpleName();
    /**
     * Every suffix is exactly three characters long, which the substring below relies on to strip
     * it.
     */
    private static final String[] _5G_SUFFIX = {"-5G", "_5G", " 5G"};

    /**
     * Only the latest scan and its owner are kept; a newer call replaces them.
     */
    private Job job;
    private LifecycleOwner jobOwner;

    @Override
    public void getCurrentConnectWifiSsid(LifecycleOwner lifecycleOwner, com.velravik.video.aplink.config.AbsWifiConfigStrategy.WifiSSIDCallback callback) {
        WifiInfo info = mWifiManager.getConnectionInfo();
        int frequency = info.getFrequency();
        String replaceSsId = info.getSSID().trim().replace("\"", "");
        Log.e(TAG, "getCurrentConnectWifiSsid: replaceSsId = <" + replaceSsId + ">");
        Log.e(TAG, "getCurrentConnectWifiSsid: frequency = <" + frequency + ">");
        if (WifiUtil.is2_4Wifi(frequency)) {
            Log.e(TAG, "getCurrentConnectWifiSsid: is2_4Wifi");
            if (callback != null) {
                callback.onResult(!TextUtils.isEmpty(replaceSsId), replaceSsId);
            }
        } else if (has5GSuffix(replaceSsId) && replaceSsId.length() > 3) {
            // Observing the owner lets onDestroy cancel the scan; lifecycleOwner must be non-null
            // here.
            lifecycleOwner.getLifecycle().addObserver(this);
            //当前连接的wifi的4gwifi名字
            String _4GWifiSSID = replaceSsId.substring(0, replaceSsId.length() - 3);
            if (!TextUtils.isEmpty(_4GWifiSSID)) {
                jobOwner = lifecycleOwner;
                // The owner must also be a Context, such as an Activity, or this cast throws.
                // Passing useCache false means cached results are accepted if startScan fails.
                job = scanWifi((Context) lifecycleOwner, new WifiCallback() {
                    @Override
                    public void onScanWifiSuccess(List<ScanResult> scanResults) {
                        //1,扫描一次附近wifi判断附近是否有当前连着的wifi得4gwifi
                        Log.e(TAG, "onScanWifiSuccess");
                        for (ScanResult scanResult : scanResults) {
                            // -70 dBm is the weakest signal accepted as nearby; a matching 2.4 GHz
                            // network that is weaker counts as not found.
                            if (_4GWifiSSID.equals(scanResult.SSID) && scanResult.level >= -70) {
                                //2,如果有就认为当前用户的wifi的4、5g名字设置成功
                                if (callback != null) callback.onResult(!TextUtils.isEmpty(_4GWifiSSID), _4GWifiSSID);
                                return;
                            }
                        }
                        //3,如果没有就认为用户的wifi名称设置失败
                        if (callback != null) callback.onResult(false, "not find _4GWifiSSID");

                    }

                    @Override
                    public void onScanWifiFail(int error) {
                        Log.e(TAG, "onScanWifiFail: error = <" + error + ">");
                        // The scan error code is passed in place of the SSID, e.g. "-2".
                        if (callback != null) callback.onResult(false, String.valueOf(error));
                    }
                }, false);
            } else {
                if (callback != null) {
                    Log.e(TAG, "getCurrentConnectWifiSsid: _4GWifiSSID is Empty");
                    callback.onResult(!TextUtils.isEmpty(replaceSsId), replaceSsId);
                }
            }
        } else {
            // Neither 2.4 GHz nor a 5G suffix: a dual-band SSID is usable as it is.
            if (isDualFrequencyWifi(replaceSsId)) {
                if (callback != null) {
                    Log.e(TAG, "getCurrentConnectWifiSsid: isDualFrequencyWifi");
                    callback.onResult(!TextUtils.isEmpty(replaceSsId), replaceSsId);
                }
            } else {
                if (callback != null) {
                    // Success still reflects a non-empty SSID, but the name is withheld as empty.
                    callback.onResult(!TextUtils.isEmpty(replaceSsId), "");
                }
            }
        }
    }

    private boolean has5GSuffix(String replaceSsId) {
        if (replaceSsId == null || replaceSsId.isEmpty()) {
            return false;
        }
        for (String suffix : _5G_SUFFIX) {
            if (replaceSsId.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        Log.e(TAG, "onDestroy: LifecycleOwner = <" + owner + ">");
        // The observer is always removed; the scan job is interrupted only by the owner that started it.
        owner.getLifecycle().removeObserver(this);
        if (job != null && owner == jobOwner) {
            job.interrupt();
            job = null;
            jobOwner = null;
        }
    }
}
