package com.lanlevio.adapter.lemon;

import android.content.Context;

import app.VelravikApplication;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;

/**
 * Whether live or record playback may run on the current network. Wi-Fi always may; mobile data
 * only when the device's auto-play setting is on or the user agreed app-wide to play on mobile
 * data (the 4G prompt); no network never.
 */
public class NetworkChecker {

    public static final NetworkChecker instance = new NetworkChecker();

    /** Mobile-data playback allowed for this device. */
    public static boolean isAllow4GPlay(String deviceId) {
        return AutoPlaySettings.isAutoPlay(deviceId) || VelravikApplication.get().getAutoPlayAgreed();
    }

    public static boolean isMobilePlayAllowed(String deviceId) {
        return isAllow4GPlay(deviceId);
    }

    public static boolean isAuthChanged(String deviceId) {
        return isAllow4GPlay(deviceId);
    }

    public static boolean checkDevice(String deviceId) {
        return isAllow4GPlay(deviceId);
    }

    public static boolean isCloudOnline(String deviceId) {
        return isAllow4GPlay(deviceId);
    }

    public static boolean isNetworkReady(String deviceId) {
        return isAllow4GPlay(deviceId);
    }

    /** True on Wi-Fi, or on mobile data when allowed for the device. */
    public static boolean checkNetModel(Context context, String deviceId) {
        NetType netType = NetUtil.getNetType(context);
        return netType == NetType.WIFI || (netType == NetType.NET_4G && isAllow4GPlay(deviceId));
    }

    public static boolean isNetworkAvailable(Context context, String deviceId) {
        return checkNetModel(context, deviceId);
    }

    public boolean checkDevice(Context context, String deviceId) {
        return checkNetModel(context, deviceId);
    }
}
