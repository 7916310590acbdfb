/*
 * Static helpers around the Android WifiManager: reading and switching the Wi-Fi radio, reading
 * scan results, the connected SSID and the gateway address, and opening system settings screens.
 * Each helper looks up the WifiManager service itself, so the class keeps no state between calls.
 * scanWifiList is the only asynchronous path. It starts a scan and reports through Callback,
 * either at once from cached results or later from a one-shot broadcast receiver. It returns an
 * AsyncJob whose interrupt removes that receiver.
 */
package com.velravik.video.adddevice.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Field;
import java.util.List;

public class WifiUtil {

    private static final String TAG = "WifiUtil";


    /**
     * Handle returned by scanWifiList; interrupt stops a pending scan broadcast from reaching the
     * callback.
     */
    public interface AsyncJob {
        void interrupt();
    }

    /**
     * Receives at most one outcome per scanWifiList call: onScanFail gets -1, -2 or -3 from that
     * method, and onScanSuccess gets the scan list.
     */
    public interface Callback {
        void onScanFail(int failCode);

        void onScanSuccess(List<ScanResult> results);

    }

    /**
     * Returns the capabilities string of the first cached scan result whose SSID equals ssid
     * exactly. Returns null when neither location permission is granted or no result matches. It
     * reads the last scan list and does not start a new scan.
     */
    public static String getCapabilities(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        int coarseLocation = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Either location permission is enough; without one the scan list is not read at all.
        if (coarseLocation == PackageManager.PERMISSION_GRANTED
                || fineLocation == PackageManager.PERMISSION_GRANTED) {
            List<ScanResult> listResult = wifiManager.getScanResults();
            if (listResult.size() > 0) {
                for (ScanResult scanResult : listResult) {
                    if (scanResult.SSID.equals(ssid)) {
                        return scanResult.capabilities;
                    }
                }
            }
        }
        return null;
    }

    public static boolean getWifiEnabled(final Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        return wifiManager.isWifiEnabled();
    }

    /**
     * @return 如果当前状态符合要求返回false | 设置成功true |
     */
    public static boolean setWifiEnabled(final Context ctx, boolean needOpen) {
        WifiManager wifiManager = (WifiManager) ctx
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        // Returns early when the radio is already in the requested state, so the system call is
        // made only for a real change.
        if (needOpen == wifiManager.isWifiEnabled()) {
            return false;
        }
        return wifiManager.setWifiEnabled(needOpen);
    }

    /**
     * 异步扫描
     */
    public static AsyncJob scanWifiList(final Context ctx, final Callback callback, Boolean firstDevice) {
        Log.d(TAG, "scanWifiList()");
        final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        // One-shot receiver: it unregisters itself on the first scan-results broadcast, so the
        // callback fires at most once per scan. The unregister is wrapped because interrupt may
        // already have removed it.
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    ctx.unregisterReceiver(this);
                } catch (Exception e) {
                    // ignore
                }
                // 获取扫描结果
                boolean isSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                Log.d(TAG, "onReceive(),issuccess = " + isSuccess);
                // EXTRA_RESULTS_UPDATED false means the broadcast came without fresh results,
                // which is reported as -3.
                if (isSuccess) {
                    if (null != callback) {
                        List<ScanResult> results = wifiManager.getScanResults();
                        callback.onScanSuccess(results);
                    }
                } else {
                    if (null != callback) {
                        callback.onScanFail(-3);
                    }
                }
            }
        };
        boolean isStartScanSuccess = wifiManager.startScan();
        Log.d(TAG, "scanWifiList: isSuccess = " + isStartScanSuccess);
        // When the scan cannot start, the cached list is used instead. An empty list gives -2. A
        // non-empty list is delivered unless firstDevice is true, which gives -1. No receiver is
        // registered on this path.
        if (!isStartScanSuccess) {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results.isEmpty()) {
                if (null != callback) {
                    callback.onScanFail(-2);
                }
            } else {
                if (!firstDevice) {
                    if (null != callback) {
                        callback.onScanSuccess(results);
                    }
                } else {
                    if (null != callback) {
                        callback.onScanFail(-1);
                    }
                }
            }

        } else {
            // The receiver is registered only after startScan succeeded. It is registered on ctx
            // rather than on the application context used for WifiManager, so it has to be
            // unregistered from ctx.
            IntentFilter backIntentFilter = new IntentFilter();
            backIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            ctx.registerReceiver(receiver, backIntentFilter);
        }
        // interrupt swallows the exception that unregisterReceiver throws when the receiver was
        // never registered or has already removed itself.
        return new AsyncJob() {
            @Override
            public void interrupt() {
                try {
                    ctx.unregisterReceiver(receiver);
                } catch (Exception e) {
                    // ignore
                }
            }
        };
    }

    /**
     * 获取wifi的路由ip地址
     */
    public static String getWifiRouteIPAddress(Context context) {
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
        // DhcpInfo holds the gateway as an int in little-endian byte order, and formatIpAddress
        // turns it into dotted form; for example, 0x0101A8C0 becomes 192.168.1.1.
        String routeAddress = Formatter.formatIpAddress(dhcpInfo.gateway);
        Log.d(TAG, "wifi route ip：" + routeAddress);
        return routeAddress;
    }

    /**
     * Returns "" when there is no WifiManager, no network (id -1), or the SSID equals
     * WifiSsid.NONE. If the reflection fails, the raw SSID is kept unless it is the unknown-SSID
     * placeholder.
     */
    public static String getConnectWifiSsid(Context mContext) {
        String ssid = "";
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // Network id -1 means no network is connected, so ssid stays empty.
            if (info.getNetworkId() != -1) {
                ssid = info.getSSID();
                try {
                    // The reflected NONE value is compared with the raw SSID, which may still be
                    // quoted, before any quotes are stripped.
                    final Class<?> WiFiSsidClass = Class.forName("android.net.wifi.WifiSsid");
                    final Field startField = WiFiSsidClass.getDeclaredField("NONE");
                    startField.setAccessible(true);
                    final String defaultWiFiSsid = (String) startField.get(null);
                    if (ssid.equals(defaultWiFiSsid)) {
                        ssid = "";
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
                        ssid = "";
                    }
                }
            }
        }
        // getSSID wraps UTF-8 names in double quotes, and one pair is stripped here, so "Home"
        // becomes Home; an empty string passes through unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    //是不是2,4GHz WIFI
    public static boolean is2_4Wifi(Integer frequency) {
        // Both bounds are exclusive, so only 2401 to 2498 MHz count: 2412 returns true, while 2400
        // and 5180 return false. A null frequency throws NullPointerException when it is unboxed.
        if (frequency > 2400 && frequency < 2499) {
            return true;
        }
        return false;
    }

    public static void openWirelessSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets these settings screens start from a context that is not an
        // activity.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
