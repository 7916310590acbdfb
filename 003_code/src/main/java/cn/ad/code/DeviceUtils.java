package cn.ad.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device facts for the reports, each read through the privacy rules of DeviceInfoHelper.
 */
public class DeviceUtils {
    public static String getImei(Context context) {
        return DeviceInfoHelper.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoHelper.getAndroidId(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceInfoHelper.getMacAddress(context);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static DisplayInfo getDisplayInfo(Context context) {
        DisplayInfo info = new DisplayInfo();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.screenWidth = String.valueOf(dm.widthPixels);
        info.screenHeight = String.valueOf(dm.heightPixels);
        info.screenDensity = dm.densityDpi;
        info.userAgent = AdUtils.getUserAgent(context);
        return info;
    }

    /**
     * MCC+MNC of the SIM operator, null without a SIM.
     */
    public static Integer getCarrierId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return TextUtils.isEmpty(op) ? null : Integer.valueOf(op);
        } catch (Throwable t) {
            return null;
        }
    }

    public static long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * A random id made on first use and kept in the SDK's preferences.
     */
    public static String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("_jy_sdk_acf", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 0 offline, 1 Wi-Fi, 2 mobile, 3 other.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) return 0;
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            return ni.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Throwable t) {
            return 0;
        }
    }
}
