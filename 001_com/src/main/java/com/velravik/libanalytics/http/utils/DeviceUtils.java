/*
 * Static helpers that read device and app facts from the Android runtime: package name and
 * version, model, manufacturer, CPU details from /proc/cpuinfo, process name by pid, and network
 * state. The methods share no state; isCPU64 builds on getFieldFromCpuinfo, and isNetworkConnected
 * builds on checkPermission. Most failures become fallback values such as "1.0", null or false,
 * but getFieldFromCpuinfo passes IOException to its caller.
 */
package com.velravik.libanalytics.http.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.velravik.libanalytics.http.enums.NetOperator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机型号、牌子、系统、版本号 等信息的获取工具类
 */
public class DeviceUtils {


    /**
     * Checks against this app's own package name, so the result says whether the running app holds
     * the permission.
     */
    public static boolean checkPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取当前App的包名
     */
    public static String getAppPackageName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            //do nothing.
        }
        // Reached only when the package lookup throws, so callers get the fixed "1.0" instead of
        // an exception.
        return "1.0";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getFieldFromCpuinfo(String field) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
        try {
            // The field text becomes the start of a regex and matches() must cover the whole line.
            // For example, with "Processor" the line "Processor : ARMv7 rev 1 (v7l)" yields "ARMv7
            // rev 1 (v7l)".
            Pattern pattern = Pattern.compile(field + "\\s*:\\s*(.*)");
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    // Only the first matching line counts; the finally block still closes the
                    // reader on this early return.
                    return matcher.group(1);
                }
            }
        } finally {
            br.close();
        }
        // Null means no line matched the field.
        return null;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPlatform() {
        return "Android";
    }

    /**
     * Scans the running processes in order and returns the first name whose pid matches; it
     * returns null if there is no ActivityManager, no list or no match.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am != null ? am.getRunningAppProcesses() : null;
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    public static String getProvidersName(Context context) {
        // Ignores the context and returns the type value of NetOperator.NONE on every call.
        return NetOperator.NONE.getTypeValue();
    }

    public static String getUserAgent(Context context) {
        // A null context yields an empty string rather than the "app_android" default.
        if (context == null) {
            return "";
        }
        String userAgent = "app_android";

        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(pkName, 0).versionCode);
            String userLanguage = context.getResources().getConfiguration().locale.getLanguage();
            // If any lookup above throws, the catch leaves userAgent as the plain "app_android"
            // string.
            userAgent = String.format(userAgent, versionName, versionCode, Build.MODEL, Build.VERSION.RELEASE, userLanguage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }


    public static boolean isCPU64() {
        String cpuinfo = null;
        try {
            cpuinfo = getFieldFromCpuinfo("Processor");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // A read failure or a missing "Processor" line gives null, so the result is false;
        // otherwise the value must contain lowercase "aarch64".
        return cpuinfo != null && cpuinfo.contains("aarch64");
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo requires this permission, so its absence is reported as not
        // connected before the manager is queried.
        if (!DeviceUtils.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        } else {
            NetworkInfo ni = manager.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        }
    }

}
