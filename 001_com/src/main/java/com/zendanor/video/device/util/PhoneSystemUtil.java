/*
 * Looks up a public method named hasSmartBar on android.os.Build by reflection, and returns false
 * when the lookup throws.
 */
package com.zendanor.video.device.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Meizu Phone
 */

public class PhoneSystemUtil {

    public static boolean isFlyme(){
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws rather than returning null, so this is true whenever the lookup
            // succeeds.
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }
}
