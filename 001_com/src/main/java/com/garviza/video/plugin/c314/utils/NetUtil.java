/*
 * Classifies the device's current network from ConnectivityManager's active network. getNetType
 * returns the local NetType and reports any mobile link as NET_4G. getNetWorkState returns the
 * player library's NetWorkType and also requires the link to be connected. getNetworkClass maps a
 * TelephonyManager radio type to a 2G, 3G or 4G NetType.
 */
package com.garviza.video.plugin.c314.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenravio.libijkplayer.utils.NetWorkType;

public class NetUtil {
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives NOME; this method does not check whether
        // the active network is connected.
        if (manager == null) {
            return NetType.NOME;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return NetType.NOME;
        }
        // Mobile is reported as NET_4G whatever the radio generation; types other than mobile and
        // Wi-Fi, such as Ethernet, give NOME.
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.NET_4G;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        return NetType.NOME;
    }

    /** Connected Wi-Fi or mobile network; anything else (or none) gives NETWORK_NONE. */
    public static NetWorkType getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as NETWORK_NONE.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetWorkType.NETWORK_NONE;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetWorkType.NETWORK_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetWorkType.NETWORK_MOBILE;
        }
        return NetWorkType.NETWORK_NONE;
    }

    /**
     * Groups radio types by generation: GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G; UMTS and the
     * EVDO, HSPA and eHRPD types are 3G; LTE is 4G; anything else, including types not listed
     * here, is NET_UNKNOW.
     */
    private static final NetType getNetworkClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT: return NetType.NET_2G;    //  ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:  return NetType.NET_2G;    // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:  return NetType.NET_2G;    // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:  return NetType.NET_3G;  //  ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:  return NetType.NET_3G;  //  ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:  return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:  return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:  return NetType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:  return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_HSPA:  return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:  return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:   return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_IDEN:  return NetType.NET_2G;    //  ~25 kbps
            case TelephonyManager.NETWORK_TYPE_LTE:  return NetType.NET_4G;      //  ~ 10+ Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:  return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:  return NetType.NET_UNKNOW;
            default: return NetType.NET_UNKNOW;
        }
    }
}
