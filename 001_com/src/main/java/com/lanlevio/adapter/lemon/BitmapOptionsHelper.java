/*
 * Sets the preferred color space on BitmapFactory options that are used for later decoding.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsHelper {

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
