/*
 * Maps the device's current connection to a NetType. On API 23 (M) and above it asks
 * NetStateBaseUtil whether Wi-Fi or mobile is active. Below that it reads the active NetworkInfo
 * from ConnectivityManager. In both paths a mobile connection is reported as NET_4G and no
 * connection as NOME. getNetworkClass separately maps a TelephonyManager network type to a 2G, 3G
 * or 4G bucket.
 */
package com.fenravio.libijkplayer.networkmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velravik.sdk.netstate.util.NetStateBaseUtil;

public class NetUtil {

    /**
     * 获取当前网络类型
     * @return 网络类型
     */
    public static NetType getNetType(Context context) {
        //M及以上使用NetStateBaseUtil判断，以下直接使用ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns early, so the Context is not used on these versions.
            return getNetTypeQ29();
        }

        // NOME stays the result when the service or active network is missing, or when the type is
        // neither mobile nor Wi-Fi; for example, TYPE_ETHERNET hits the default branch.
        NetType result = NetType.NOME;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return result;
        }

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // NetworkInfo对象为空 则代表没有网络
        if (activeNetworkInfo == null) {
            return result;
        }

        int nType = activeNetworkInfo.getType();
        // Any TYPE_MOBILE connection becomes NET_4G without looking at the radio generation.
        switch (nType) {
            case ConnectivityManager.TYPE_MOBILE:
                result = NetType.NET_4G;
                break;
            case ConnectivityManager.TYPE_WIFI:
                result = NetType.WIFI;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Q上获取网络类型
     */
    private static NetType getNetTypeQ29() {
        NetType result = NetType.NOME;
        // Wi-Fi is tested first, so if both checks are true the result is WIFI; if neither is true
        // it stays NOME.
        if (NetStateBaseUtil.isWifiQ29()) {
            result = NetType.WIFI;
        } else if (NetStateBaseUtil.isMobileQ29()) {
            result = NetType.NET_4G;
        }
        return result;
    }

    /**
     * 获取网络类型
     */
    private static final NetType getNetworkClass(int networkType) {
        // Groups of TelephonyManager constants fall through to a shared return. For example,
        // NETWORK_TYPE_HSPA gives NET_3G and NETWORK_TYPE_LTE gives NET_4G, and any value not
        // listed gives NET_UNKNOW.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case 15:
                return NetType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.NET_4G;
            default:
                return NetType.NET_UNKNOW;
        }
    }
}
