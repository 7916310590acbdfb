package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Makes screenshots opaque before they are saved.
 */
public final class BitmapAlphaUtil {
    private BitmapAlphaUtil() {
    }

    /** A copy of src drawn over black, so transparent pixels become black. */
    public static Bitmap removeAlpha(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(src, 0, 0, null);
        return out;
    }
}
