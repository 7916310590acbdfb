/*
 * A Runnable that hands one loaded bitmap to the holder's image view and then to its callback,
 * skipping whichever of the two is null.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;

public final class ImageUpdateTask implements Runnable {
    public final ImageLoadRunnable holder;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        if (holder.imageView != null) {
            holder.imageView.setImageBitmap(bitmap);
        }
        if (holder.callback != null) {
            holder.callback.onBitmapLoaded(bitmap);
        } 
    }

    public ImageUpdateTask(ImageLoadRunnable holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }
}
