package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;

/**
 * Reads the phone's current network state from ConnectivityManager.
 */
public class NetStateBaseUtil {

    private static ConnectivityManager manager() {
        return (ConnectivityManager) ContextUtil.get().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getNetWorkInfo() {
        ConnectivityManager cm = manager();
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Wi-Fi by the active network's capabilities (the API 29 way). */
    public static boolean isWifiQ29() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Mobile data by the active network's capabilities (the API 29 way). */
    public static boolean isMobileQ29() {
        return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static NetType getNetType() {
        if (isWifiConnected()) {
            return NetType.WIFI;
        }
        return isMobileConnected() ? NetType.MOBILE : NetType.NONE;
    }

    public static NetDetailType getNetDetailType() {
        NetType type = getNetType();
        if (type == NetType.WIFI) {
            return NetDetailType.WIFI;
        }
        if (type == NetType.NONE) {
            return NetDetailType.NONE;
        }
        switch (getNetWorkInfo().getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetDetailType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetDetailType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetDetailType.MOBILE_5G;
            default:
                return NetDetailType.MOBILE_3G;
        }
    }

    private static boolean hasTransport(int transport) {
        ConnectivityManager cm = manager();
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(transport);
    }
}
