/*
 * Shared base for the Wi-Fi setup strategies. It reads the phone's Wi-Fi scan results to tell
 * whether a named network is encrypted or seen on both bands, keeps remembered passwords in memory
 * and in preferences, and runs one-shot scans. scanWifi asks WifiManager to scan and, when the
 * request is accepted, registers a ScanResultReceiver that unregisters itself on the first results
 * broadcast and reports through a ScanCallback2. If the scan cannot start, it answers at once from
 * the cached results. The returned ScanHandle unregisters the receiver and still works after the
 * receiver has already removed itself. Subclasses supply checkCurrentWifi and use the shared
 * wifiManager.
 */
package com.garviza.app.ui.adddevice.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.WiFiUtil;

import java.util.HashMap;
import java.util.List;

public abstract class AbsWifiConfigStrategy implements WifiConfigStrategy {
    public static final String ABS_TAG = "AbsWifiConfigStrategy";
    /**
     * Fetched once per instance when the object is built; every scan query here and every receiver
     * created by scanWifi go through this manager.
     */
    public final WifiManager wifiManager = WiFiUtil.getWifiManager(ABS_TAG);
    /**
     * In-memory password cache keyed by SSID. Every savePassword call with a non-empty SSID fills
     * it, whatever the remember flag, and getSavedPassword checks it before preferences.
     */
    public final HashMap<String, String> savedPasswords = new HashMap<>();

    //TODO("耗时操作,切换到异步线程请求")
    @Override
    public boolean isEncrypted(String ssid) {
        // A null or empty SSID can never match a scan entry, so it is reported as unencrypted
        // without reading any scans.
        if (ssid == null || ssid.isEmpty()) {
            return false;
        }

        // Reads the last cached scan without starting a new one, so a network absent from that
        // list counts as unencrypted.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            return false;
        }

        for (ScanResult scanResult : scanResults) {
            // Only the first entry with this SSID decides; other access points with the same name
            // are not examined. The comparison is against the raw ScanResult field, so callers
            // pass names without surrounding quotes.
            if (TextUtils.equals(scanResult.SSID, ssid)) {
                // Capabilities is a bracketed flag string such as [WPA2-PSK-CCMP][ESS]. Any entry
                // mentioning WEP or WPA counts as encrypted, and anything else counts as open.
                if (scanResult.capabilities.contains("WEP")) {
                    Log.d(ABS_TAG, "WiFi Encryption WEP");
                    return true; // WEP 加密
                } else if (scanResult.capabilities.contains("WPA") ||
                        scanResult.capabilities.contains("WPA2")) {
                    Log.d(ABS_TAG, "WiFi Encryption WPA/WPA2");
                    return true; // WPA/WPA2 加密
                } else {
                    Log.d(ABS_TAG, "WiFi Encryption Open");
                    return false; // 开放网络，无加密
                }
            }
        }
        return false;
    }

    @Override
    public void savePassword(String ssid, String password, boolean isChecked) {
        // The remember-password flag is committed first and unconditionally, even when the SSID is
        // empty and nothing else gets stored.
        PrefStore.putValueCommit("sp_save_wifi_password",
                "save_wifi_password_checked", isChecked);
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        // The cache keeps the password for this object's lifetime even when remembering is off, so
        // getSavedPassword still returns it.
        savedPasswords.put(ssid, password);

        //记住密码
        if (isChecked) {
            // An empty password leaves any previously stored value in place rather than
            // overwriting it.
            if (!TextUtils.isEmpty(password)) {
                PrefStore.putValueCommit("sp_save_wifi_password", ssid, password);
            }
        } else {
            // Unchecking forgets the persisted password for this SSID, but the in-memory copy set
            // above is kept.
            PrefStore.removeValue("sp_save_wifi_password", ssid);
        }
    }

    //TODO("耗时操作,切换到异步线程请求")
    @Override
    public boolean isDualFrequency(String ssid) {
        // Both flags start false, so each early return below yields false.
        boolean has5GHz = false;
        boolean has2_4GHz = false;

        if (ssid == null || ssid.isEmpty()) {
            return has5GHz && has2_4GHz;
        }

        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            return has5GHz && has2_4GHz;
        }

        // 遍历所有扫描到的路由器
        for (ScanResult scanResult : scanResults) {
            // Every access point sharing the SSID is checked, so a router broadcasting one name on
            // two bands sets both flags.
            if (TextUtils.equals(scanResult.SSID, ssid)) {
                // 对比频率
                int frequency = scanResult.frequency;
                // The bounds are exclusive. 5180 MHz sets the 5 GHz flag, 2412 MHz sets the 2.4
                // GHz flag, and 6000 sets neither. With entries at 2437 and 5745 for the same
                // name, the method returns true.
                if (frequency > 4900 && frequency < 5900) { // 5GHz 范围
                    has5GHz = true;
                } else if (frequency > 2400 && frequency < 2500) { // 2.4GHz 范围
                    has2_4GHz = true;
                }
            }
        }
        return has5GHz && has2_4GHz;
    }

    /**
     * Returns a handle that unregisters this call's receiver. Cancelling is harmless if the
     * receiver was never registered or has already removed itself.
     */
    @Override
    public ScanHandle scanWifi(Context context, ScanCallback2 scanCallback, boolean isCheckWifiPwd) {
        // Built before the scan request so that the returned handle can refer to it in either
        // branch, even though it is only registered when the scan starts.
        ScanResultReceiver scanResultBroadcastReceiver = new ScanResultReceiver(wifiManager, scanCallback);
        boolean startScan = wifiManager.startScan();
        Log.d(ABS_TAG, "scanWifiList: isSuccess = " + startScan);
        // When the system accepts the request, results arrive later through the receiver rather
        // than inside this call.
        if (startScan) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(scanResultBroadcastReceiver, intentFilter);
        } else {
            // If the system refuses to scan, the cached list is used instead, and the callback
            // fires before this method returns.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults.isEmpty()) {
                if (scanCallback != null) {
                    scanCallback.onScanFail(-2);
                }
            } else {
                // With isCheckWifiPwd false, the stale cached list is reported as a success; with
                // it true, the caller gets error -1 instead.
                if (!isCheckWifiPwd) {
                    if (scanCallback != null) {
                        scanCallback.onScanSuccess(scanResults);
                    }
                } else {
                    if (scanCallback != null) {
                        scanCallback.onScanFail(-1);
                    }
                }
            }
        }
        return () -> unregisterScanReceiver(context, scanResultBroadcastReceiver);
    }

    @NonNull
    @Override
    public String getSavedPassword(String ssid) {
        // The in-memory cache wins over preferences; a cached null falls through to the persisted
        // value.
        String srcPassword = savedPasswords.get(ssid);
        if (srcPassword != null) {
            return srcPassword;
        }
        // Falls back to preferences and returns an empty string when nothing was remembered, which
        // keeps the NonNull contract.
        return PrefStore.getStringFrom("sp_save_wifi_password", ssid, "");
    }

    /**
     * Swallows the exception the platform throws for a receiver that is not registered, so this
     * can be called more than once for the same receiver.
     */
    public static void unregisterScanReceiver(Context context, ScanResultReceiver scanResultBroadcastReceiver) {
        try {
            context.unregisterReceiver(scanResultBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * One-shot listener for scan completion; it holds the manager to read fresh results and the
     * callback to report them.
     */
    public static final class ScanResultReceiver extends BroadcastReceiver {
        public final WifiManager wifiManager;
        public final ScanCallback2 callback;

        /**
         * EXTRA_RESULTS_UPDATED exists only from API 23, hence the API level requirement.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first makes the receiver fire at most once per registration; a
                // later cancel through the handle then only hits the swallowed exception.
                context.unregisterReceiver(this);
            } catch (Exception ignored) {
                Log.e(ABS_TAG, "onReceive: ignored.e = <" + ignored + ">");
            }
            // The extra is false when the scan produced no new results, and in that case -3 is
            // reported instead of the stale list.
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                if (callback != null) {
                    callback.onScanSuccess(wifiManager.getScanResults());
                }
            } else {
                if (callback != null) {
                    callback.onScanFail(-3);
                }
            }
        }

        public ScanResultReceiver(WifiManager wifiManager, ScanCallback2 scanResultCheckCallback) {
            this.wifiManager = wifiManager;
            callback = scanResultCheckCallback;
        }
    }

    public interface ScanHandle {
        /**
         * 取消扫描
         */
        void cancel();
    }

    public interface ConfigResultCallback {
        /**
         * isSuccess and isWifiHasPwd describe the network named by ssid. On some failure paths,
         * ssid carries an error code or message instead of a network name.
         */
        void onResult(boolean isSuccess, String ssid, boolean isWifiHasPwd);
    }

    public interface ScanCallback2 {

        void onScanSuccess(List<ScanResult> scanResults);

        /**
         * error = -1 : scan not started and cached results skipped because the wifi password is checked
         * error = -2 : scan not started and manager returns an empty collection
         * error = -3 : failed to update wifi info
         */
        void onScanFail(int error);
    }
}
