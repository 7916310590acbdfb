/*
 * Writes the given cutout mode straight into the supplied window layout parameters, changing that
 * object in place.
 */
package com.lanlevio.adapter.lemon;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
