/*
 * Reads Android system properties by reflection on the hidden SystemProperties class, and derives
 * the EMUI version string from one of them.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;

/**
 * @description 获取系统属性的工具类
 */
public class PropertyUtil {
    public static final String TAG = "PropertyUtil";

    public static final String EMUI_VERSION_PROPERTY = "ro.build.version.emui";
    public static final String EMPTY_VALUE = "";

    /**
     * Loads the class through the context's class loader and calls its static get(key, default);
     * the class object passed as receiver is ignored for a static method. A missing class or
     * method, a failing invoke or a non-String result all end in the catch below.
     */
    @Nullable
    public static String getSystemProperty(Context context, String property, String defaultValue) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> systemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class, String.class);
            Object value = method.invoke(systemProperties, new String(property), new String(defaultValue));
            return (String) value;
        } catch (Exception ex) {
            // property not readable: fall back to the default
        }
        return defaultValue;
    }

    /**
     * Both an empty and a null lookup result become null, so callers only need a null check.
     */
    public static String getEmuiVersion(Context context) {
        String emuiVersion = getSystemProperty(context, EMUI_VERSION_PROPERTY, EMPTY_VALUE);
        if (!TextUtils.isEmpty(emuiVersion)) {
            return emuiVersion;
        }
        return null;
    }
}
