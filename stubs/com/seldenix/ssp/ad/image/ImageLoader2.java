/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** The SDK's image loader; with no image network here it only applies bitmaps it is handed. */
public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
    }

    public void loadImage(String url, ImageView view) {
    }

    public void loadGifImage(String url, ImageView view) {
    }

    public void loadBlurredImage(String url, ImageView view) {
    }

    public void setBlurredBitmap(Bitmap bitmap, ImageView view) {
        if (bitmap != null) view.setImageBitmap(bitmap);
    }
}
