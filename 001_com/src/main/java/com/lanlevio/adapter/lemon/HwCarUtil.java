/*
 * Tells whether the device's build characteristics property equals car. It reads the property
 * through reflection on android.os.SystemProperties and caches the value in a static field. A
 * reflection failure is logged and leaves the cache empty, so the method returns false and tries
 * the lookup again on the next call.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HwCarUtil {
    public static final String CAR_VALUE = "car";
    public static final String CHARACTERISTICS_KEY = "ro.build.characteristics";
    /**
     * Cached property value: empty means it has not been read, so a device whose property really
     * is empty is queried again on every call.
     */
    public static String characteristics = "";
    public static final String GET_METHOD = "get";
    public static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    public static final String TAG = "HWCarUtil";

    public static boolean isCarDevice() {
        if (TextUtils.isEmpty(characteristics)) {
            // Reads the build characteristics through the hidden SystemProperties class.
            Method method = null;
            Class<?> systemPropertiesClass = null;
            try {
                systemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASS);
                method = systemPropertiesClass.getDeclaredMethod(GET_METHOD, String.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Log.e(TAG, "ClassNotFoundException or NoSuchMethodException");
                characteristics = "";
            }
            if (method != null) {
                try {
                    // get is static, so invoke ignores the receiver argument; a result that is not
                    // a String leaves the cache empty.
                    Object result = method.invoke(systemPropertiesClass, CHARACTERISTICS_KEY);
                    if (result instanceof String) {
                        characteristics = (String) result;
                    }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    Log.e(TAG, "IllegalAccessException or IllegalArgumentException or InvocationTargetException");
                    characteristics = "";
                }
            }
        }
        Log.i(TAG, "Current Device is : " + characteristics);
        // Exact, case-sensitive match: a value such as tv,car returns false.
        return "car".equals(characteristics);
    }
}
