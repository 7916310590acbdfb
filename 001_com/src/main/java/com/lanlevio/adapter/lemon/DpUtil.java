package com.lanlevio.adapter.lemon;

import android.content.Context;

/**
 * dp to pixel conversion under the name the float window uses; whole-dp sizes go through
 * DensityUtil's rounding.
 */
public class DpUtil extends DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }
}
