package com.velravik.ui;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Locale and phone brand checks.
 */
public class Utils {

    /**
     * True when the default locale is Chinese as used in mainland China (zh-CN).
     */
    public static boolean defaultLocaleIsZhCN() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    /**
     * True on a phone made by Huawei (or its Honor brand).
     */
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
