/*
 * Reads system properties by reflection on the platform's hidden SystemProperties class, and reads
 * the app's version code. get falls back to the given default whenever the reflective call fails.
 * getEmuiVersion turns an empty result into null, so callers test only for null. getAppVersionCode
 * returns 0 if the package lookup throws.
 */
package com.garviza.libcore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Method;

public class PropertyUtil {
    private static final String TAG = "PropertyUtil";

    private static final String EMUI_VERSION = "ro.build.version.emui";
    private static final String EMPTY_STRING = "";

    public static String get(Context context, String key, String def) {
        String ret = def;

        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            // Selects the two-String overload get(key, def), which returns def when the property
            // is unset.
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            // def must not be null: new String(null) throws, the catch sets ret to def, and the
            // method returns null. A null key takes the same path.
            valueArgs[1] = new String(def);
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch (Exception e) {
            ret = def;
        }
        return ret;
    }

    public static String getEmuiVersion(Context context) {
        String emui = get(context, EMUI_VERSION, EMPTY_STRING);
        return TextUtils.isEmpty(emui) ? null : emui;
    }

    public static long getAppVersionCode(Context context) {
        long version = 0;
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // P and newer give the full 64-bit code through getLongVersionCode; older releases
            // only have the int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                version = pi.getLongVersionCode();
            } else {
                version = pi.versionCode;
            }
        } catch (Exception e) {
            Log.e(TAG, "getAppVersionCode exception = "+ e.getMessage());
        }
        Log.d(TAG, "getAppVersionCode version = " + version);
        return version;
    }

}
