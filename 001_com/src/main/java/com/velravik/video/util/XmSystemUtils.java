package com.velravik.video.util;

import android.os.Build;

/**
 * Tells Xiaomi phones apart, whose own push service delivers the notifications.
 */
public class XmSystemUtils {

    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
