/*
 * Converts between dp or sp and pixels using the application's current display density and font
 * scale.
 */
package com.zendanor.video.util;

import app.VelravikApplication;

public class PxUtil {
    private PxUtil(){}

    public static int dp2px(float dp) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(float sp) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static float px2dp(int px) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().density;
        // Returns an unrounded float, so px2dp(dp2px(x)) may differ slightly from x.
        return px / scale;
    }

    public static float px2sp(int px) {
        final float scale = VelravikApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return px / scale;
    }
}
