/*
 * Passes each loaded bitmap that is not yet recycled to ImageBlurUtils.stackBlur, ignoring its
 * return value.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;

public class BitmapRecycleHandler extends BitmapDownloadTask {

    @Override
    public void onBitmapLoaded(Bitmap srcBitmap) {
        if (!srcBitmap.isRecycled()) {
            ImageBlurUtils.stackBlur(srcBitmap);
        }
    }
}
