package cn.ad.code;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Values the SDK reads itself when the host app supplies none.
 */
public class DefaultValues {
    public static final String ANDROID_ID = StringDecoder.decode("");
    public static final String defaultParams = StringDecoder.decode("");
    public static String sdkVersion;

    public static AppInfo getAppInfo(Context context) {
        AppInfo info = new AppInfo();
        info.packageName = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(info.packageName, 0);
            info.versionName = pi.versionName;
            info.versionCode = pi.versionCode;
        } catch (Exception ignored) {
        }
        return info;
    }

    /**
     * The Android ID for ANDROID_ID; other ids (IMEI, MAC, IP) are not read, so they are empty.
     */
    public static String getDefault(String key) {
        Context context = AppContextHolder.context;
        if (key != null && TextUtils.equals(key, ANDROID_ID) && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
        return "";
    }

    public static String getDeviceIdentifier(String key) {
        return getDefault(key);
    }

    public static String getDefaultOaid(Context context) {
        return DeviceCache2.oaid == null ? "" : DeviceCache2.oaid;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static int getNetworkType(Context context) {
        return DeviceUtils.getNetworkType(context);
    }

    public static void initSdkInfo(Context context) {
        sdkVersion = String.valueOf(20147);
    }
}
