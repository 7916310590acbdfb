package com.lanlevio.adapter.lemon;

import android.content.Context;

/**
 * Screen sizes and dp conversion under the name the live pages use; the rest is ScreenUtil's.
 */
public class DimensionUtils extends ScreenUtil {

    public static int dp2px(int dp) {
        return dpToPxInt(dp);
    }

    public static int getNotchSize() {
        return getNotchHeightCompat();
    }

    /** Pads and fold screens. */
    public static boolean isLargeScreen(Context context) {
        return isPadOrFoldScreen(context);
    }

    /** Screens squarer than 16:9 keep the player at a set height. */
    public static boolean needFixedPlayerHeight() {
        return isRatioLessThan16To9();
    }

    public static String getScreenInfo() {
        return "ScreenInfo{" + screenWidthPx + "x" + screenHeightPx + "px, " + screenWidthDp + "x" + screenHeightDp
                + "dp, density=" + density + "}";
    }
}
