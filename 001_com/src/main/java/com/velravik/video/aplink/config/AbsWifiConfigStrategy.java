/*
 * Shared base for the Wi-Fi setup strategies. It reads scan results from the system WifiManager,
 * starts one-shot scans whose results reach a WifiCallback, tells whether an SSID is seen on both
 * bands, and caches Wi-Fi passwords. A scan call registers a receiver only when startScan
 * succeeds. The receiver unregisters itself on its first broadcast, and the returned Job can
 * unregister it earlier. Password lookups check an in-memory map before the
 * "sp_save_wifi_password" preference group, which holds only the passwords the user opted to save.
 */
package com.velravik.video.aplink.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.video.mainpage.util.SpUtil;

import java.util.HashMap;
import java.util.List;

public abstract class AbsWifiConfigStrategy implements IWifiConfigStrategy {
    private static final String TAG = "AbsWifiConfigStrategy";

    protected final WifiManager mWifiManager;

    /**
     * Single-use receiver: it removes itself on the first scan broadcast, so each registration
     * yields at most one callback from it.
     */
    private static final class WifiResultBroadcastReceiver extends BroadcastReceiver {
        private final WifiManager mWifiManager;
        private final WifiCallback callback;

        private WifiResultBroadcastReceiver(WifiManager wifiManager, WifiCallback callback) {
            mWifiManager = wifiManager;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first is what makes the receiver one-shot; a failure is only
                // logged, so the callback still runs.
                context.unregisterReceiver(this);
            } catch (Exception e) {
                Log.e(TAG, "onReceive: ignored.e = <" + e + ">");
            }
            boolean isSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
            if (isSuccess) {
                if (callback != null) {
                    callback.onScanWifiSuccess(mWifiManager.getScanResults());
                }
            } else {
                if (callback != null) {
                    // -3 means the broadcast arrived but reported the results as not updated.
                    callback.onScanWifiFail(-3);
                }
            }
        }
    }

    /**
     * Password cache keyed by SSID for the life of this object; it also holds passwords the user
     * chose not to persist.
     */
    private final HashMap<String, String> mSsidMap = new HashMap<>();


    AbsWifiConfigStrategy() {
        // Uses the application context, so the WifiManager is not tied to any screen's lifetime.
        mWifiManager = (WifiManager) VelravikApplication.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public String getCacheWifiPassWord(String ssid) {
        final String pwd = mSsidMap.get(ssid);
        if (pwd != null) {
            return pwd;
        }
        // Falls back to the persisted value, with an empty string as the default for an SSID never
        // saved.
        return SpUtil.get("sp_save_wifi_password", ssid, "");
    }

    @Override
    public void cacheWifiPassWord(String ssid, String password, boolean savePsd) {
        // The opt-in flag is saved even when ssid is empty, so the checkbox state persists on its
        // own.
        SpUtil.put("sp_save_wifi_password", "save_wifi_password_checked", savePsd);
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        // Memory always gets the password, so getCacheWifiPassWord returns it for the life of this
        // object even when savePsd is false.
        mSsidMap.put(ssid, password);
        if (savePsd) {
            if (!TextUtils.isEmpty(password)) {
                SpUtil.put("sp_save_wifi_password", ssid, password);
            }
        } else {
            // Opting out deletes any password saved earlier for this SSID.
            SpUtil.remove("sp_save_wifi_password", ssid);
        }
    }

    @Override
    public boolean isDualFrequencyWifi(String ssid) {
        if (ssid == null || ssid.isEmpty()) {
            return false;
        }
        // Reads the last scan results without starting a new scan, so the answer is only as fresh
        // as the previous scan.
        List<ScanResult> scanResultList = mWifiManager.getScanResults();
        if (scanResultList == null || scanResultList.isEmpty()) {
            return false;
        }
        boolean has2_4Wifi = false;
        boolean has_5Wifi = false;
        for (ScanResult scanResult : scanResultList) {
            if (TextUtils.equals(scanResult.SSID, ssid)) {
                // Bounds are exclusive: for one SSID, entries at 2437 MHz and 5180 MHz set both
                // flags and give true, while a lone 5180 MHz entry gives false.
                if (scanResult.frequency > 4900 && scanResult.frequency < 5900) {
                    has_5Wifi = true;
                } else if (scanResult.frequency > 2400 && scanResult.frequency < 2500) {
                    has2_4Wifi = true;
                }
            }
        }
        if (has_5Wifi && has2_4Wifi) {
            return true;
        }

        return false;
    }

    @Override
    public Job scanWifi(Context c, WifiCallback callback, boolean useCache) {
        final WifiResultBroadcastReceiver receiver = new WifiResultBroadcastReceiver(mWifiManager, callback);
        boolean isSuccess = mWifiManager.startScan();
        Log.d(TAG, "scanWifiList: isSuccess = " + isSuccess);
        // Error codes: -2 when startScan fails and no cached results exist, and -1 when it fails
        // while cached results exist and useCache is true. With useCache false, the cached list is
        // delivered as a success.
        if (!isSuccess) { // startScan fail
            List<ScanResult> scanResultList = mWifiManager.getScanResults();
            if (scanResultList.isEmpty()) {
                if (callback != null) {
                    callback.onScanWifiFail(-2);
                }
            } else {
                if (!useCache) {
                    if (callback != null) {
                        callback.onScanWifiSuccess(scanResultList);
                    }
                } else {
                    if (callback != null) {
                        callback.onScanWifiFail(-1);
                    }
                }
            }
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // Registered only when a scan actually started; the results then arrive through
            // WifiResultBroadcastReceiver.
            c.registerReceiver(receiver, intentFilter);
        }
        // Interrupting unregisters the receiver. Exceptions are swallowed because the receiver may
        // never have been registered or may already have removed itself.
        return () -> {
            try {
                c.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        };
    }

    /**
     * Handle returned by scanWifi; interrupt stops a pending scan result from being delivered.
     */
    interface Job {
        void interrupt();
    }

    public interface WifiSSIDCallback {
        void onResult(boolean isSuccess, String SSID);
    }

    interface WifiCallback {

        /**
         * Receives -1, -2 or -3 from AbsWifiConfigStrategy.
         */
        void onScanWifiFail(int type);

        void onScanWifiSuccess(List<ScanResult> scanResults);
    }
}
