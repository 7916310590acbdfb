/*
 * Bitmap callback that paints a set of views with a darkened copy of the loaded bitmap's dominant
 * colour.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.View;

public final class ColorBackgroundApplier implements BitmapCallback {
    public final View[] views;

    public ColorBackgroundApplier(View[] views) {
        this.views = views;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bm) {
        int color = DominantColorExtractor.getDominantColor(bm, 0);
        // A result of zero leaves every view's background unchanged.
        if (color != 0) {
            // darken each colour channel by half, keep the alpha
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = (color) & 0xFF;
            // Example: a channel value of 201 becomes round(100.5) = 101.
            r = Math.round(r * 0.5F);
            g = Math.round(g * 0.5F);
            b = Math.round(b * 0.5F);
            // The mask after the unsigned shift keeps alpha within 0–255.
            int a = (color >>> 24) & 0xFF;
            color = (a << 24) | (r << 16) | (g << 8) | b;
            for (View v : views) {
                // Null entries in the array are skipped.
                if (v != null) {
                    v.setBackgroundColor(color);
                }
            }
        }
    }
}
