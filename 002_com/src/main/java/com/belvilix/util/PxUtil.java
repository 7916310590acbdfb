/*
 * Converts between dp or sp and pixels using the application's display metrics, density for dp and
 * scaledDensity for sp.
 */
package com.belvilix.util;

import app.VelravikApplication;

/**
 * 尺寸转换工具类
 */
public class PxUtil {
    private PxUtil() {
    }

    public static int dp2px(float dp) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(float dp) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5f);
    }

    public static float px2dp(int px) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().density;
        // No rounding on the way back: 28 px at density 2.75 gives about 10.18.
        return (float) (px / scale);
    }

    public static float px2sp(int px) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return (float) (px / scale);
    }
}
