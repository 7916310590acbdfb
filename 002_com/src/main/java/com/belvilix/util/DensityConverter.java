package com.belvilix.util;

import android.content.Context;

/**
 * dp to px with the display density of the given context, rounded to the nearest pixel.
 */
public class DensityConverter {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
