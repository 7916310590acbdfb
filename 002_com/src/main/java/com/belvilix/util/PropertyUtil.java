/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class and returns the caller's default on any failure. getEmuiVersion uses it to read the EMUI
 * version property and turns an empty result into null.
 */
package com.belvilix.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class PropertyUtil {
    private static final String EMPTY_STRING = "";
    private static final String EMUI_VERSION = "ro.build.version.emui";

    public static String get(Context context, String name, String defVal) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            // Parameters Types
            Class<?>[] paramTypes = {String.class, String.class};
            // get(String, String) is static, so the class object passed as the receiver to invoke
            // is ignored.
            Method getMethod = SystemProperties.getMethod("get", paramTypes);
            Object[] params = {new String(name), new String(defVal)};
            return (String) getMethod.invoke(SystemProperties, params);
        } catch (Exception e) {
        }
        // Reached when loading, lookup or invocation throws, including a null name or default,
        // since new String throws on null.
        return defVal;
    }

    public static String getEmuiVersion(Context context) {
        String emuiVersion = get(context, EMUI_VERSION, EMPTY_STRING);
        if (!TextUtils.isEmpty(emuiVersion)) {
            return emuiVersion;
        } else {
            return null;
        }
    }
}
