/*
 * Stores the given Bitmap.Config in the outConfig field of the given BitmapFactory.Options,
 * replacing any earlier value.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapOptionsHelper2 {
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }
}
