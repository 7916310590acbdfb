/*
 * Static helpers that read app, device, CPU and network facts from the Android framework and
 * /proc/cpuinfo. Most read straight from Context, PackageManager or Build and keep no state apart
 * from the public model list used by isHuaweiDevice. isArm64 builds on readCpuInfoField, and
 * hasNetworkAccess calls hasPermission before it queries ConnectivityManager. Most failures become
 * fixed fallbacks such as "1.0", null, "" or false, while readCpuInfoField passes IOException on
 * to its caller.
 */
package com.lanlevio.adapter.lemon;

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

public class DeviceInfoUtils {
    /**
     * isHuaweiDevice compares each whole entry with Build.MODEL using equals, so only an exact,
     * case-sensitive model string matches. The array is public and mutable, so any change to it
     * affects every later call.
     */
    public static String[ ] hwModelPrefixes = {
            "hwH60",
            "hwPE",
            "hwH30",
            "hwHol",
            "hwG750",
            "hw7D",
            "hwChe2"
    };

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo wInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return wInfo.versionName;
        } catch( Exception wException ) {
            // Any failure, including a package that cannot be found, falls back to "1.0". A null
            // versionName from a package that is found is returned as it is.
            return "1.0";
        }
    }

    /**
     * Returns the text after the colon on the first line that fully matches the field name, or
     * null if no line matches. If the file cannot be opened, IOException is thrown before the try
     * block. fieldName is compiled as a regex, so any metacharacters in it are not treated
     * literally.
     */
    public static String readCpuInfoField(
            String fieldName )
            throws IOException
    {
        String wCpuInfoFilePath = "/proc/cpuinfo";

        BufferedReader wCpuInfoReader = new BufferedReader(
                new FileReader(
                        wCpuInfoFilePath ) );

        try {
            // Because matches() must cover the entire line, "Processor\t: aarch64" yields
            // "aarch64", while a line with text before the field name is skipped.
            Pattern wLinePattern = Pattern.compile(
                    fieldName + "\\s*:\\s*(.*)" );

            while( true ) {
                String wCpuInfoLine = wCpuInfoReader.readLine();
                if( wCpuInfoLine == null ) {
                    break;
                }

                Matcher wLineMatcher = wLinePattern.matcher(wCpuInfoLine);
                if( wLineMatcher.matches() ) {
                    return wLineMatcher.group( 1 );
                }
            }

            return null;
        } finally {
            wCpuInfoReader.close();
        }
    }

    /**
     * Returns the name of the first running process whose pid matches. The result is null when
     * there is no ActivityManager, no process list, or no matching pid.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = (am != null ? am.getRunningAppProcesses() : null);
        if (infos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String getAppUserAgent(Context con) {
        // A null context gives an empty string. Otherwise "app_android" is the value kept if
        // reading package or locale data throws.
        if(con == null){
            return "";
        }

        String userAgent = "app_android";
        try {
            String pkName = con.getPackageName();
            String versionName = con.getPackageManager().getPackageInfo(pkName, 0).versionName;
            String versionCode = String.valueOf(con.getPackageManager().getPackageInfo(pkName, 0).versionCode);
            String lang = con.getResources().getConfiguration().locale.getLanguage();
            userAgent = String.format("app_android", versionName, versionCode, Build.MODEL, Build.VERSION.RELEASE, lang);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userAgent;
    }

    /**
     * True only when the cpuinfo Processor value contains lowercase "aarch64". A read error, a
     * missing field or any other value gives false.
     */
    public static boolean isArm64() {
        String wCpuAbi = null;
        try {
            wCpuAbi = readCpuInfoField("Processor");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(wCpuAbi != null) {
            if(wCpuAbi.contains("aarch64")) {
                return true;
            }

            return false;
        }
        return false;
    }

    public static boolean isHuaweiDevice() {
        int wHwModelPrefixCount = hwModelPrefixes.length;
        for( int i = 0; i < wHwModelPrefixCount; i++ ) {
            if( hwModelPrefixes[i].equals( getDeviceModel() ) ) {
                return true;
            }
        }
        return  false;
    }

    public static boolean hasNetworkAccess(Context context) {
        // When ACCESS_NETWORK_STATE is not granted, the method reports no access without touching
        // ConnectivityManager.
        if( !hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, and also when the active network does not report
        // itself as connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Builds three labelled lines separated by "\n": Build.DEVICE, the release string and the SDK
     * level.
     */
    public static String getDeviceInfoText() {
        StringBuilder builder = new StringBuilder();
        builder.append("手机型号：").append(Build.DEVICE);
        builder.append("\n");
        builder.append("系统版本：").append(Build.VERSION.RELEASE);
        builder.append("\n");
        builder.append("SDK版本：").append(Build.VERSION.SDK_INT);
        return builder.toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsName() {
        return "Android";
    }

    /**
     * Ignores the context and always returns the type value of NetOperator.NONE.
     */
    public static String getNetOperatorType(Context mContext) {
        return NetOperator.NONE.getTypeValue();
    }

}
