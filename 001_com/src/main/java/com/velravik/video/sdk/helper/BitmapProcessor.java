package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Bitmap fixes for screenshots taken from a TextureView.
 */
public class BitmapProcessor {

    /**
     * A copy of the bitmap with its transparent parts made black, so the saved image has no alpha.
     * A null bitmap gives null.
     */
    public static Bitmap replaceLucency(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }
}
