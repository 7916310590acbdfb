/*
 * Static helpers that read Wi-Fi state through the system WifiManager: connected SSID, IP and MAC
 * addresses, signal level, and band checks against scan results or the current connection. Most
 * methods get their manager from getWifiManager, which takes the application context from
 * AppContextProvider and logs the caller's tag, so that provider must be set up first. Scan-based
 * methods only read the results the system last cached; nothing here starts a scan.
 */
package com.lanlevio.adapter.lemon;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class WiFiUtil {


    public static final String TAG = "BaseWiFiUtil";

    /**
     * Returns the BSSID of the first cached scan result whose SSID matches and whose frequency
     * lies strictly between 2300 and 2500 MHz, or null when none does.
     */
    public static String findBssid(String ssid, String tag) {
        WifiManager wifiManager = getWifiManager(tag);
        List<ScanResult> results = wifiManager.getScanResults();
        for (ScanResult result : results) {
            if (TextUtils.equals(result.SSID, ssid) && (result.frequency > 2300 && result.frequency < 2500)//筛选出2.4G
            ) {
                return result.BSSID;
            }
        }
        return null;
    }

    public static String getConnectedSsid(Context context) {
        final WifiManager wifiManager = getWifiManager("getConnectWifiSsid");

        String ssit = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A network id of -1 means no Wi-Fi connection, so the result stays the empty string.
            if (wifiInfo.getNetworkId() == -1) {
                // 手机网络没有连接到 WiFi
                // 返回的是空字符串
            } else {

                String ssid = wifiInfo.getSSID();
                // 排除系统的 WifiSsid.NONE 占位值
                try {
                    // Reads the static NONE field of the platform WifiSsid class by reflection; an
                    // SSID equal to it is treated as no name and leaves the result empty.
                    Class clazz = Class.forName("android.net.wifi.WifiSsid");
                    Field field = clazz.getDeclaredField("NONE");
                    field.setAccessible(true);
                    String result = (String) field.get(null);
                    if (!ssid.equals(result)) {
                        ssit = ssid;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the class or field can't be read, the raw SSID is used as is.
                    ssit = ssid;
                }
            }
        }

        // 去除当前名称两边的双引号
        if (ssit.startsWith("\"") && ssit.endsWith("\"")) {
            // Strips the surrounding quotes, for example "\"Home\"" becomes "Home".
            ssit = ssit.substring(1, ssit.length() - 1);
        }

        return ssit;
    }
    /**
     * Returns "" unless ACCESS_WIFI_STATE is granted; on Android Q and later it also needs fine
     * location granted and location mode not off.
     */
    public static String getWifiSsid(final Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int loc =ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean permGranted= (loc == PackageManager.PERMISSION_GRANTED);
            int locMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            // Mode 0 counts as off; any other mode counts as enabled.
            boolean locEnabled = locMode == 0/*LOCATION_MODE_OFF*/ ? false : true;
            if (!(permGranted && locEnabled)) {
                return "";
            }
        }

        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info.getSSID();
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }


    /**
     * Any exception while getting the manager or the info is printed and turns into a null result.
     */
    public static WifiInfo getConnectionInfo2(String tag) {
        Log.i(TAG, "getConnectionInfo tag " + tag);
        try {
            WifiManager wifiManager = getWifiManager(tag);
            return wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getIpAddress2() {
        //获取wifi服务
        WifiManager wifiManager = getWifiManager("getIpAddr");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // The int comes straight from WifiInfo.getIpAddress and is turned into dotted form by
        // formatIpAddress.
        return formatIpAddress(ipAddress);
    }

    /**
     * Prefers the hardware address of the interface whose display name is "wlan0"; if none is
     * found, it falls back to getMacAddress and returns "" when that gives nothing.
     */
    public static String  getWifiMacAddress(String tag) {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en != null && en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                if (nif != null && "wlan0".equals(nif.getDisplayName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Two lowercase hex digits per byte with a colon after each, so bytes
                            // 0x02, 0xAB give "02:ab:" before the trailing colon is removed.
                            res1.append(String.format("%02x", b & 0xFF));
                            res1.append(":");
                        }

                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString();
                    }
                }
            }

            String defMac = getMacAddress(tag);
            if (!TextUtils.isEmpty(defMac)) {
                return defMac;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the address WifiInfo reports, or null when it is empty or any exception occurs.
     */
    public static String getMacAddress(String tag) {
        Log.i(TAG, "getMacAddress tag " + tag);
        String macAddress = null;
        try {
            WifiManager wm = getWifiManager(tag);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                macAddress= wi.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static int getSignalLevel(String tag1) {

        getWifiManager(TAG);
        WifiManager wifiManager = getWifiManager(TAG);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        // Maps the RSSI onto 5 levels, so the result ranges from 0 to 4.
        return WifiManager.calculateSignalLevel(rssi, 5);

    }


    public static WifiManager getWifiManager(String tag) {
        Log.i(TAG, "getWifiManager tag " + tag);
        Context applicationContext = AppContextProvider.getInstance().getContext().getApplicationContext();
        return (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
    }






    /**
     * 将 ip 的整数形式转换成 ip 形式
     */
    public static String formatIpAddress(int ipAddress) {

        // The lowest byte becomes the first octet: 0x0101A8C0 gives 192.168.1.1. Masking each part
        // with 0xFF drops the sign bits that the arithmetic shift carries in.
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }


    /**
     * 当前wifi是否是2.4g
     */
    public static boolean is24GWifi(String ssid, String tag) {
        Log.d(TAG, "is2_4GWifi tag  " + tag);

        WifiManager wifiManager = getWifiManager(tag + "-is2_4GWifi");
        List<ScanResult> results = wifiManager.getScanResults();
        // A null or empty scan list gives false.
        if (results != null && !results.isEmpty()) {
            for (ScanResult result : results) {
                Log.d(TAG, "result.SSID = " + result.SSID + ",BSSID=" + result.BSSID + ",fq=" + result.frequency);
                // Uses the same 2300 to 2500 MHz window as findBssid, checked across every cached
                // result with a matching SSID.
                if (TextUtils.equals(result.SSID, ssid) && (result.frequency > 2300 && result.frequency < 2500)//筛选出2.4G
                ) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前wifi是否是5g
     */
    public static boolean is5GWifi(String tag) {
        WifiManager wifiManager = getWifiManager(tag + "-is5GWifi");
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            int frequency = info.getFrequency(); //信号频率

            // Looks only at the current connection's frequency, not at scan results; anything
            // strictly between 4900 and 5900 MHz counts.
            if (frequency > 4900 && frequency < 5900) { //是否是5g
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是双频wifi
     */
    public static boolean isDualFrequencyWifi(String ssid, String tag) {
        WifiManager wifiManager = getWifiManager(tag + "-isDualFrequencyWifi");
        List<ScanResult> results = wifiManager.getScanResults();//获取扫描结果
        if (results != null && !results.isEmpty()) {
            int count = 0;
            for (ScanResult result : results) {
                if (TextUtils.equals(result.SSID, ssid)) {
                    Log.d(TAG, "isDualFrequencyWifi: " + "result ssid = " + result.SSID + " bssid = " + result.BSSID + " frequency = " + result.frequency);
                    count++;
                }
            }
            Log.d(TAG, tag + "isDualFrequencyWifi: count = " + count);
            // True only when exactly two cached results share the SSID; one access point or three
            // would both give false.
            if (count == 2) {
                return true;
            }
        }
        return false;
    }

}
