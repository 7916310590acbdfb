/*
 * Static helpers that read app package data, build fields, connectivity, SIM operator and CPU
 * details from Android services and files. Most methods are standalone queries against a Context.
 * getCurrentNetDBM differs: it registers a telephony listener that, on each signal change, writes
 * a value into the shared AppConfig obtained from EventManager. That listener compares
 * getProvidersName's URL-encoded result against encodeName applied to NetOperator values, so both
 * must encode the same way. getNetworkType translates NetworkUtils categories into NetType values.
 */
package com.velravik.libanalytics.http.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.garviza.foundation.logger.Log;
import com.velravik.libanalytics.http.AppConfig;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.libanalytics.http.enums.NetOperator;
import com.velravik.libanalytics.http.enums.NetType;
import com.velravik.libanalytics.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * 获取版本号
     *
     * @param context 当前上下文对象
     * @return 版本号
     */
    public static String getAppVersionName(Context context) {
        // Default that is returned when the package lookup throws; any exception is swallowed
        // silently.
        String versionName = "1.0";
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = (am != null) ? am.getRunningAppProcesses() : null;
        // A null ActivityManager and a null process list both end here with null, as does a pid
        // with no match below.
        if (runningApps == null) {
            return null;
        }
        // Linear scan in which the first entry whose pid equals the argument wins.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取app的UserAgent
     */
    public static String getUserAgent(Context context) {
        // A null context yields an empty string rather than the default agent.
        if (null == context) {
            return "";
        }
        String ua = "app_android";
        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(
                    pkName, 0).versionCode);
            String language = context.getResources().getConfiguration().locale
                    .getLanguage();
            ua = String.format(ua, versionName, versionCode, Build.MODEL,
                    android.os.Build.VERSION.RELEASE, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ua;
    }

    /**
     * 检查是否有权限
     *
     * @param context    activity
     * @param permission 权限
     * @return 是否有权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including denied, gives false; the check is
        // for this app's own package.
        return context.getPackageManager().
                checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }
    /**
     * 获取手机制造商
     *
     * @return 手机制造商
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 返回当前程序版本号
     */
    public static int getAppVersionCode(Context ctx) {
        // -1 marks a failed lookup, but only NameNotFoundException is caught; other exceptions
        // propagate to the caller.
        int versionCode = -1;
        try {
            String pkName = ctx.getPackageName();
            versionCode = ctx.getPackageManager().getPackageInfo(
                    pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkConnected(Context context) {
        // Without ACCESS_NETWORK_STATE the connectivity service is never queried and the device is
        // reported offline.
        boolean hasPermission = checkPermission(context,
                "android.permission.ACCESS_NETWORK_STATE");
        if (!hasPermission) {
            return false;
        }

        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        }

        NetworkInfo info = conn.getActiveNetworkInfo();
        // No active network gives null info, which counts as not connected.
        return (info != null && info.isConnected());
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                "android_id");

        // Null passes through unchanged; otherwise the id is uppercased, so "a1b2" becomes "A1B2".
        return id == null ? null : id.toUpperCase();
    }


    /**
     * 获取当前操作平台，返回值为固定的"Android"
     */
    public static String getPlatform() {
        return "Android";
    }


    /**
     * Produces no return value, because results reach AppConfig through the listener; each call
     * registers one more listener.
     */
    public static void getCurrentNetDBM(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener() {
            // Per-listener state, overwritten on every LTE update.
            private int asu = 0;
            private int lastSignal = 0;//记录上次的信号强度(dbm)

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                signalStrength.toString().split(" ");
                // Config can be null, in which case every branch skips its write.
                AppConfig config = EventManager.getAppConfig();
                if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                    if (config != null) {
                        asu = signalStrength.getGsmSignalStrength();
                        // Converts ASU to dBm: an asu of 20 gives 2*20-113 = -73.
                        lastSignal = (2 * asu) - 113;
                        config.setSignal_intensity(lastSignal);
                        Log.d("Event-->", "onSignalStrengthsChanged: setSignal_intensity" + lastSignal);
                    }
                } else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                        || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                        || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                        || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {


                    // provider is already URL-encoded, so each comparison passes the enum value
                    // through the same encoding.
                    String provider = getProvidersName(context);
                    if (provider.equals(encodeName(NetOperator.CHINA_MOBILE.getTypeValue()))) {
                        if (config != null) {
                            // For this operator a fixed -1 is stored instead of a reading.
                            config.setSignal_intensity(-1);
                        }
                    } else if (provider.equals(encodeName(NetOperator.CHINA_UNICOM.getTypeValue()))) {
                        if (config != null) {
                            int cdmaDbM = signalStrength.getCdmaDbm();
                            config.setSignal_intensity(cdmaDbM);
                            Log.d("Event-->", "onSignalStrengthsChanged: setSignal_intensity  cdmaDbm: " + cdmaDbM);
                        }
                    } else if (provider.equals(encodeName(NetOperator.CHINA_TELECOM.getTypeValue()))) {
                        if (config != null) {
                            int evdoDbm = signalStrength.getEvdoDbm();
                            config.setSignal_intensity(evdoDbm);
                            Log.d("Event-->", "onSignalStrengthsChanged: setSignal_intensity  evdoDbm: " + evdoDbm);
                        }
                    }
                } else {
                    // Same ASU-to-dBm conversion as the LTE branch, applied to every other network
                    // type; asu 10 gives -93.
                    int dbm = signalStrength.getGsmSignalStrength() * 2 - 113;
                    if (config != null) {
                        config.setSignal_intensity(dbm);
                        Log.d("Event-->", "onSignalStrengthsChanged: setSignal_intensity  dbm: " + dbm);
                    }
                }
            }
        }, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * name + "" turns a null name into the text "null" before encoding; if UTF-8 is unsupported,
     * the raw name is returned.
     */
    private static String encodeName(String name) {
        try {
            return URLEncoder.encode(name + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }
    /**
     * Description ：检查当前运营商
     */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Operator code of the SIM, matched by prefix below.
        String id = tm.getSimOperator();

        if (id == null) {
            return NetOperator.NONE.getTypeValue();
        }

        // Stays null when none of the prefixes below match.
        String providersName = null;
        if (id.startsWith("46000") || id.startsWith("46002"))
        {
            providersName = NetOperator.CHINA_MOBILE.getTypeValue();
        }else if(id.startsWith("46001")){
            providersName = NetOperator.CHINA_UNICOM.getTypeValue();
        }else if (id.startsWith("46003"))
        {
            providersName = NetOperator.CHINA_TELECOM.getTypeValue();
        }
        try {
            // Uses the same URL encoding as encodeName, which the signal listener's equals checks
            // rely on.
            providersName = URLEncoder.encode(providersName+"","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return providersName;
    }


    /**
     * 判断cpu是否为64位
     */
    public static boolean isCPU64() {
        // Stays null when reading cpuinfo throws, which makes the result false.
        String cpu = null;
        try {
            cpu = getFieldFromCpuinfo("Processor");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the exact substring "aarch64" in the Processor value counts, and the check is
        // case-sensitive.
        if (cpu != null && cpu.contains("aarch64")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从cpu信息中获取字段
     *
     * @param field 字段名
     * @return 字段值
     * @throws IOException
     */
    public static String getFieldFromCpuinfo(String field) throws IOException {
        // The reader is closed in the finally block, even when a match returns early.
        BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        //Regular expression
        Pattern pattern = Pattern.compile(field + "\\s*:\\s*(.*)");
        // The field text goes into the regex unescaped, so regex characters in it act as syntax;
        // for "Processor", the line "Processor : aarch64" captures "aarch64".
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                // matches() requires the whole line to fit the pattern, so the field must begin
                // the line; the first matching line wins, and null is returned if none match.
                if (matcher.matches()) return matcher.group(1);
            }
        } finally {
            reader.close();
        }
        return null;
    }

    public static String getNetworkType(NetworkUtils.NetworkType networkType) {
        // 3G maps to SCDMA, and any other category falls through to OTHER; a null argument throws
        // NullPointerException at the switch.
        switch (networkType) {
            case NETWORK_WIFI:
                return NetType.WIFI.getTypeValue();
            case NETWORK_4G:
                return NetType.LTE.getTypeValue();
            case NETWORK_3G:
                return NetType.SCDMA.getTypeValue();
            case NETWORK_2G:
                return NetType.GSM.getTypeValue();
            default:
                return NetType.OTHER.getTypeValue();
        }
    }
}
