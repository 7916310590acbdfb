/*
 * Reads Wi-Fi state through the application's WifiManager. Scan results answer band and dual-band
 * questions for a given SSID, the current connection supplies the SSID, IP and 5 GHz status, and
 * the wlan0 network interface supplies the MAC address. Every query goes through getWifiManager,
 * which logs the caller's tag and fetches the system service from the application context reached
 * through ContextUtil. getMac falls back to getMacAddress when wlan0 yields nothing, and getIpAddr
 * formats its integer through int2ip. Nothing is cached, so each call asks the system again.
 */
package com.garviza.libcore.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * 核心模块的 WiFi 工具类
 */
public class BaseWiFiUtil {

    private static final String TAG = "BaseWiFiUtil";

    /**
     * 判断是否是2.4GHz wifi
     */
    public static boolean is2_4GWifi(String ssid, String tag) {
        Log.d(TAG, "is2_4GWifi tag  " + tag);
        // The caller's tag gets a method suffix so the getWifiManager log shows which query asked;
        // the tag never changes the result.
        WifiManager mWifiManager = getWifiManager(tag + "-is2_4GWifi");
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results == null)
            return false;
        if (results.isEmpty())
            return false;
        // Scan results can list one SSID once per access point or band. Any match with a frequency
        // strictly between 2300 and 2500 MHz, such as 2437, returns true. A match at 5180 is
        // skipped and the loop keeps looking.
        for (ScanResult result : results) {
            Log.d(TAG, "result.SSID = " + result.SSID + ",BSSID=" + result.BSSID + ",fq=" + result.frequency);
            if (TextUtils.equals(result.SSID, ssid)) {
                if (result.frequency > 2300 && result.frequency < 2500)
                    return true;
            }
        }
        return false;
    }

    public static boolean isDualFrequencyWifi(String ssid, String tag) {
        boolean isDualFrequencyWifi = false;
        WifiManager mWifiManager = getWifiManager(tag + "-isDualFrequencyWifi");
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results == null)
            return false;
        if (results.isEmpty())
            return false;
        // Counts scan entries whose SSID equals the argument. The answer is true only when exactly
        // two match, so a single entry, or three entries from several access points, gives false.
        int count = 0;
        for (ScanResult result : results) {
            if (TextUtils.equals(result.SSID, ssid)) {
                count++;
                Log.d(TAG, "isDualFrequencyWifi: result ssid = " + result.SSID + " bssid = " + result.BSSID + " frequency = " + result.frequency);
            }
        }
        Log.d(TAG, tag + "isDualFrequencyWifi: count = " + count);
        if (count == 2) {
            isDualFrequencyWifi = true;
        }
        return isDualFrequencyWifi;
    }


    public static String get24GHzBssid(String ssid, String tag) {
        WifiManager mWifiManager = getWifiManager(tag);
        // The first matching entry in scan order wins. An empty list, or no 2.4 GHz entry for the
        // SSID, gives null.
        List<ScanResult> results = mWifiManager.getScanResults();
        for (ScanResult result : results) {
            if (TextUtils.equals(result.SSID, ssid)) {
                if (result.frequency > 2300 && result.frequency < 2500)
                    return result.BSSID;
            }
        }
        return null;
    }

    /**
    * @return 返回MAC地址，16进制小写且带冒号；取不到时返回空字符串
    */
    public static String getMac(String tag) {
        // Stays null until wlan0 or the fallback supplies an address; the last line turns null
        // into an empty string.
        String wifiMacAddress = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration != null && enumeration.hasMoreElements()) {
                NetworkInterface element = enumeration.nextElement();
                if (element == null)
                    continue;
                String name = element.getDisplayName();
                // Only the interface whose display name is exactly wlan0 is used; every other
                // interface is skipped.
                if (!"wlan0".equals(name))
                    continue;
                byte[] macArray = element.getHardwareAddress();
                if (macArray == null || macArray.length <= 0)
                    continue;
                // Each byte is masked to 0..255 and printed as two lowercase hex digits plus a
                // colon. For example, bytes 0x02 and 0x1a build 02:1a:, and the trailing colon is
                // removed below, giving 02:1a.
                StringBuilder builder = new StringBuilder();
                for (byte b : macArray) {
                    builder.append(String.format("%02x", b & 0xFF));
                    builder.append(":");
                }
                if (builder.length() > 0)
                    builder.deleteCharAt(builder.length() - 1);
                wifiMacAddress = builder.toString();
                // Stops at the first wlan0 interface that has a non-empty hardware address.
                break;
            }
            // When wlan0 gave nothing, the MAC from WifiInfo is tried instead; its format comes
            // from the platform, not from the loop above.
            if (TextUtils.isEmpty(wifiMacAddress)) {
                wifiMacAddress = getMacAddress(tag);
                if (!TextUtils.isEmpty(wifiMacAddress))
                    return wifiMacAddress;
            }
        } catch (SocketException e) {
            // A SocketException while enumerating interfaces leaves the value null, so the caller
            // gets an empty string.
            e.printStackTrace();
        }
        return wifiMacAddress == null ? "" : wifiMacAddress;

    }


    public static WifiInfo getConnectionInfo(String tag) {
        Log.i(TAG, "getConnectionInfo tag " + tag);
        // Any exception from the service lookup or the call is printed and turned into a null
        // return.
        try {
            WifiManager mWifiManager = getWifiManager(tag);
            return mWifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMacAddress(String tag) {
        Log.i(TAG, "getMacAddress tag " + tag);
        String macAddress = null;
        try {
            // Returns the MAC only when it is non-empty. An empty or null string, or any
            // exception, gives null, which getMac treats as not found.
            WifiInfo wifiInfo = getWifiManager(tag).getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static WifiManager getWifiManager(String tag) {
        Log.i(TAG, "getWifiManager tag " + tag);
        // The application context is used so the service is not tied to a short-lived component.
        // The cast is needed because getSystemService returns Object.
        return (WifiManager) ContextUtil.get().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 判断是否是5GHzWifi. 4900-5900之间都认为是5GHz
     */
    public static boolean is5GWifi(String tag) {
        WifiManager mWifiManager = getWifiManager(tag + "-is5GWifi");
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // From API 21, WifiInfo reports the connected frequency directly. The range is
            // exclusive, so 5180 gives true and 4900 itself gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int freque = wifiInfo.getFrequency();
                return freque > 4900 && freque < 5900;
            } else {
                // Older releases lack getFrequency, so the SSID is looked up in the scan results
                // instead. getSSID wraps names in double quotes, which the substring strips, so
                // "Home" becomes Home.
                String ssid = wifiInfo.getSSID();
                if (ssid != null && ssid.length() > 2) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                    List<ScanResult> scanResults = mWifiManager.getScanResults();
                    // The first scan entry with that SSID decides, even if another entry for the
                    // same name is on a different band.
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult.SSID.equals(ssid)) {
                            int frequen = scanResult.frequency;
                            return frequen > 4900 && frequen < 5900;
                        }
                    }
                }
            }

        }
        return false;
    }


    /**
     * 获取当前连接WIFI名称，未连接时返回空字符串.
     * 通过反射取 android.net.wifi.WifiSsid.NONE，排除未知的 SSID.
     */
    public static String getConnectWifiSsid(Context context) {
        WifiManager mWifiManager = getWifiManager("getConnectWifiSsid");
        String connectSsid = "";
        if (mWifiManager != null) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();// 获取到当前wifi信息
            //手机哪块网卡与路由器连接到的唯一标识码
            if (wifiInfo.getNetworkId() != -1) {
                String ssid = wifiInfo.getSSID();
                try {
                    // If the WifiSsid.NONE lookup fails for any reason, the raw SSID is accepted
                    // as connected unless it is the unknown-SSID placeholder.
                    Class<?> cls = Class.forName("android.net.wifi.WifiSsid");
                    Field field = cls.getDeclaredField("NONE");
                    field.setAccessible(true);
                    // The static field is read with a null receiver, and an SSID equal to its
                    // value counts as not connected.
                    String mSsid = (String) field.get(null);
                    if (!ssid.equals(mSsid)) {
                        connectSsid = ssid;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!WifiManager.UNKNOWN_SSID.equals(ssid)) {
                        connectSsid = ssid;
                    }
                }
            }
        }
        // Strips the surrounding quotes that WifiInfo adds, so "Home" is returned as Home; an
        // unquoted or empty value is returned as is.
        if (connectSsid.startsWith("\"") && connectSsid.endsWith("\"")) {
            connectSsid = connectSsid.substring(1, connectSsid.length() - 1);
        }
        return connectSsid;
    }

    public static String getIpAddr() {
        WifiManager wm = getWifiManager("getIpAddr");
        // WifiInfo gives the IPv4 address as an int with the first octet in the low byte.
        return int2ip(wm.getConnectionInfo().getIpAddress());
    }

    /**
     * Reads the int low byte first, so 0x0101A8C0 gives 192.168.1.1. Each shift is masked with
     * 0xFF, so sign extension from a high byte of 0xC0 or above does not leak into the last octet.
     */
    public static String int2ip(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }
}
