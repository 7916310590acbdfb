/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.round(dm.widthPixels / dm.density);
    }
}
