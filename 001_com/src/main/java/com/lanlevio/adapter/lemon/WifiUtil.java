/*
 * Wraps WifiManager, obtained through WiFiUtil.getWifiManager with a caller tag, for common Wi-Fi
 * tasks: scanning, looking up a network's security capabilities, reading the DHCP gateway,
 * toggling Wi-Fi and opening system settings screens. scanWifiList2 is asynchronous. It starts a
 * scan and registers a one-shot receiver for the results broadcast, or answers at once from cached
 * results if the scan cannot start. The handle it returns lets the caller unregister early. The
 * other methods are single synchronous calls.
 */
package com.lanlevio.adapter.lemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.garviza.foundation.logger.Log;

import java.util.List;

/**
 * 描述：Wifi工具类
 */
public class WifiUtil {

    public static final String LOG_TAG = "WifiUtil";

    /**
     * Both bounds are exclusive: 2412 gives true, while 2400 and 2499 give false. A null frequency
     * throws when unboxed.
     */
    public static boolean is2GHzFrequency(Integer frequency) {
        return (frequency > 2400 && frequency < 2499);
    }

    /**
     * 获取周围wifi
     *
     * @param context
     * @param callback
     * @param isCheck2G
     * @return
     */
    public static WifiScanHandle scanWifiList2(final Context context,
                                               final WifiScanCallback callback,
                                               Boolean isCheck2G) {
        Log.d(LOG_TAG, "scanWifiList()");
        final WifiManager wifiManager = WiFiUtil.getWifiManager("WifiUtil-scanWifiList()");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceive(Context cxt, Intent intent) {
                try {
                    // The receiver unregisters itself on the first broadcast, so each scan reports
                    // at most once. An exception from an earlier cancel is swallowed.
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                }
                // The system flag for whether results were refreshed decides the path: true passes
                // the current scan list on, and false reports failure -3.
                boolean isSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                Log.d(LOG_TAG, "onReceive(),issuccess = " + isSuccess);

                if (isSuccess) {
                    if (callback != null)
                        callback.onScanResults(wifiManager.getScanResults());
                } else {
                    // scan failure handling
                    if (callback != null)
                        callback.onScanFailed(-3);
                }
            }
        };

        // The receiver is registered only when the scan starts. Otherwise cached results are used
        // straight away and no broadcast is awaited.
        boolean isSuccess = wifiManager.startScan();
        Log.d(LOG_TAG, "scanWifiList: isSuccess = " + isSuccess);

        //失败从已有的列表里面读
        if (!isSuccess) {
            List<ScanResult> list = wifiManager.getScanResults();
            // An empty cached list reports failure -2.
            if (list.isEmpty()) {
                if (callback != null)
                    callback.onScanFailed(-2);
            } else {
                // isCheck2G is unboxed here, so it must be non-null on this path. When it is true,
                // a non-empty cached list is not delivered and failure -1 is reported instead.
                if (!isCheck2G) {
                    if (callback != null) callback.onScanResults(list);
                } else {
                    if (callback != null) callback.onScanFailed(-1);
                }
            }
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(receiver, intentFilter);
        }
        // cancel may run after the receiver already unregistered itself, or when it was never
        // registered because startScan failed. The resulting exception is swallowed, so cancel is
        // harmless to call at any time.
        return new WifiScanHandle() {
            @Override
            public void cancel() {
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * 从扫描结果查找
     */
    public static String getWifiCapabilities(Context context, String bindWifiSSID) {
        WifiManager mWifiManager = WiFiUtil.getWifiManager("WifiUtil-getCapabilities()");

        int permission1 = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
        int permission2 = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        // A value of 0 is PackageManager.PERMISSION_GRANTED, so either location permission is
        // enough. Without one, the method returns null without reading results.
        if (permission1 == 0 || permission2 == 0) {
            List<ScanResult> results = mWifiManager.getScanResults();
            if (results.size() > 0) {
                for (ScanResult result : results) {
                    // Returns the capabilities of the first scan result whose SSID equals
                    // bindWifiSSID exactly; no match, or a null bindWifiSSID, gives null.
                    if (result.SSID.equals(bindWifiSSID))
                        return result.capabilities;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前wifi的网关ip
     *
     * @param context
     * @return
     */
    public static String getWifiGatewayIp(Context context) {
        WifiManager mWifiManager = WiFiUtil.getWifiManager("WifiUtil-getWifiRouteIPAddress()");
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        // The gateway is an int from DhcpInfo, which Formatter turns into dotted form; a gateway
        // of 0 gives 0.0.0.0.
        String routeAddress = Formatter.formatIpAddress(dhcpInfo.gateway);
        Log.d(LOG_TAG, "wifi route ip：" + routeAddress);
        return routeAddress;
    }

    /**
     * //打开wifi设置界面
     *
     * @param context
     */
    public static void openWifiSettings(Context context) {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the settings screen.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * //打开无线设置界面
     *
     * @param context
     */
    public static void openWirelessSettings(Context context) {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 打开或关闭wifi
     *
     * @param context
     * @param isEnabled
     * @return
     */
    @RequiresPermission("android.permission.CHANGE_WIFI_STATE")
    public static boolean setWifiEnabled2(Context context, boolean isEnabled) {
        WifiManager mWifiManager = WiFiUtil.getWifiManager("WifiUtil-setWifiEnabled()");
        if (mWifiManager == null) {
            return false;
        }
        // Returns false when Wi-Fi is already in the requested state, so false does not always
        // mean the switch failed.
        if (isEnabled == mWifiManager.isWifiEnabled())
            return false;

        return mWifiManager.setWifiEnabled(isEnabled);
    }


    /**
     * 判断Wifi是否打开
     *
     * @param context
     * @return
     */
    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    public static boolean isWifiEnabled(Context context) {
        WifiManager mWifiManager = WiFiUtil.getWifiManager("WifiUtil-getWifiEnabled()");
        if (mWifiManager == null) {
            return false;
        }
        return mWifiManager.isWifiEnabled();
    }


    /**
     * 获取Wifi列表回调
     */
    public interface WifiScanCallback {
        /**
         * Receives the scan list when a broadcast reports fresh results or when cached results are
         * used.
         */
        void onScanResults(List<ScanResult> scanResults);

        /**
         * reason is -1 when the cached list is withheld by the 2.4 GHz check, -2 when the cached
         * list is empty, and -3 when the broadcast reports no refreshed results.
         */
        void onScanFailed(int reason);
    }

    public interface WifiScanHandle {
        //取消wifi扫描
        void cancel();
    }


}
