/*
 * Reports whether Build exposes a public hasSmartBar method, found by reflection; any exception
 * means false.
 */
package com.velravik.video.player.util;

import android.os.Build;

import java.lang.reflect.Method;

public class PhoneSystemUtil {
    public static boolean isFlyme(){
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }
}
