/* Stand-in for the sollalin ad SDK's DeviceUtils (vendor, minified, not served on Maven Central):
 * device facts for ad and log requests and the SDK's small key-value store. The minified library
 * exposes one value map under several names (config, params, commonParams, appInfo, cachedValues);
 * here they are the same map. Values set with saveValue are also kept in SharedPreferences once a
 * Context has been seen. The device id is a random UUID kept in those preferences. */
package com.sollalin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceUtils {
    public static final HashMap<String, Object> config = new HashMap<>();
    public static final HashMap<String, Object> params = config;
    public static final HashMap<String, Object> commonParams = config;
    public static final HashMap<String, Object> appInfo = config;
    public static final HashMap<String, Object> cachedValues = config;
    public static ArrayList installedApps = new ArrayList();
    public static boolean installedAppsLoaded;
    public static String sdkVersion = "1.9.0";
    public static String sessionId;
    public static long sessionStartTime;
    private static Context sContext;

    private static SharedPreferences prefs() {
        return sContext == null ? null : sContext.getSharedPreferences("sollalin_device", Context.MODE_PRIVATE);
    }

    private static void seen(Context context) {
        if (context != null && sContext == null) sContext = context.getApplicationContext();
    }

    private static String str(String key) {
        Object v = config.get(key);
        if (v == null && prefs() != null) v = prefs().getString(key, null);
        return v == null ? "" : String.valueOf(v);
    }

    public static String getConfigValue(String key) { return str(key); }
    public static String getCustomValue(String key) { return str(key); }
    public static String getOneTime() { return str("onetime"); }
    public static String getOaid() { return str("oaid"); }

    public static void setValue(String key, String value) {
        if (value == null) config.remove(key);
        else config.put(key, value);
    }

    public static void putString(String key, String value) { setValue(key, value); }
    public static void cacheValue(String key, String value) { setValue(key, value); }
    public static void e(String key, String value) { setValue(key, value); }

    public static void saveValue(String key, String value) {
        setValue(key, value);
        if (prefs() != null) prefs().edit().putString(key, value).apply();
    }

    public static void putField(JSONObject json, String key, String value) {
        if (TextUtils.isEmpty(value)) return;
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static String getManufacturer() { return Build.MANUFACTURER; }
    public static String getMake() { return Build.BRAND; }
    public static String getUpdateMark() { return String.valueOf(Build.TIME); }

    /** The kernel's boot id, new at every boot. */
    public static String getBootMark() {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String s = r.readLine();
            return s == null ? "" : s.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIpv4() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
        } catch (Exception ignored) {
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        seen(context);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI where the app may read it (before Android 10, with the phone permission), else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        seen(context);
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getUserAgent(Context context) {
        seen(context);
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    private static String versionOf(Context context, String pkg) {
        try {
            String v = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHmsVersion(Context context) {
        seen(context);
        return versionOf(context, "com.huawei.hwid");
    }

    /** Version of the maker's app store, the first one installed. */
    public static String getAppStoreVersion(Context context) {
        seen(context);
        for (String pkg : new String[]{"com.huawei.appmarket", "com.xiaomi.market", "com.heytap.market", "com.oppo.market", "com.bbk.appstore"}) {
            String v = versionOf(context, pkg);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    public static synchronized String getDeviceId(Context context) {
        seen(context);
        String id = str("device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            saveValue("device_id", id);
        }
        return id;
    }

    public static String getFilterKeyPrefix(Context context) {
        return getDeviceId(context);
    }

    public static JSONObject buildBasicParams(Context context) {
        seen(context);
        JSONObject o = new JSONObject();
        putField(o, "appid", str("appid"));
        putField(o, "sdk_version", sdkVersion);
        putField(o, "session_id", sessionId);
        putField(o, "package", context.getPackageName());
        putField(o, "os", "android");
        putField(o, "os_version", Build.VERSION.RELEASE);
        putField(o, "make", getMake());
        putField(o, "model", Build.MODEL);
        return o;
    }

    /** Basic parameters plus the device ids; level 1 and above add network address and user agent. */
    public static JSONObject buildCommonParams(Context context, int level) {
        JSONObject o = buildBasicParams(context);
        putField(o, "device_id", getDeviceId(context));
        putField(o, "android_id", getAndroidId(context));
        putField(o, "oaid", getOaid());
        if (level > 0) {
            putField(o, "ip", getIpv4());
            putField(o, "ua", getUserAgent(context));
        }
        return o;
    }

    public static JSONObject buildDetailedParams(Context context, int level) {
        JSONObject o = buildCommonParams(context, level);
        putField(o, "manufacturer", getManufacturer());
        putField(o, "language", Locale.getDefault().toString());
        putField(o, "timezone", TimeZone.getDefault().getID());
        putField(o, "screen", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
        putField(o, "boot_mark", getBootMark());
        putField(o, "update_mark", getUpdateMark());
        return o;
    }

    public static JSONObject buildInitParams(Context context) {
        JSONObject o = buildCommonParams(context, 0);
        putField(o, "onetime", getOneTime());
        return o;
    }

    public static JSONObject buildDeviceJson(Context context, int level) {
        return buildDetailedParams(context, level);
    }
}
