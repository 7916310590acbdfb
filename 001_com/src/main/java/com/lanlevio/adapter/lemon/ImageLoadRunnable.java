/*
 * Downloads one bitmap on the thread running it, then posts an ImageUpdateTask holding this
 * runnable and the bitmap to ImageLoader2.mainHandler.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlevio.adapter.lemon.ImageLoader2.BitmapCallback;

public final class ImageLoadRunnable implements Runnable {
    public final String url;
    public final ImageView imageView;
    public final BitmapCallback callback;

    public ImageLoadRunnable(String url, ImageView imageView, BitmapCallback callback) {
        this.url = url;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = ImageLoader2.downloadBitmap(url);
        // A null bitmap ends the run: nothing is posted and callback is not used here.
        if (bitmap != null) {
            ImageLoader2.mainHandler.post(new ImageUpdateTask(this, bitmap));
        }
    }
}
