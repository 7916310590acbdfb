/*
 * Converts between dp or sp units and pixels using the display metrics of the HQApplication
 * context, so callers pass no Context.
 */
package com.velravik.video.util;

import android.content.Context;
import android.content.res.Resources;

import app.HQApplication;

public class PxUtil {

    private PxUtil() {

    }


    public static int dp2px(float dp) {
        Context ctx = HQApplication.get();
        Resources r = ctx.getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10.2 dp at
        // density 3.0 is 30.6 + 0.5 = 31.1, giving 31.
        return (int) (r.getDisplayMetrics().density * dp + 0.5f);
    }

    public static int sp2px(float sp) {
        Context ctx = HQApplication.get();
        Resources r = ctx.getResources();
        // scaledDensity also reflects the user's font-size setting.
        return (int) (r.getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    public static float px2dp(int px) {
        Context ctx = HQApplication.get();
        Resources r = ctx.getResources();
        return ((float) px) / r.getDisplayMetrics().density;
    }

    public static float px2sp(int px) {
        Context ctx = HQApplication.get();
        Resources r = ctx.getResources();
        return ((float) px) / r.getDisplayMetrics().scaledDensity;
    }

}
