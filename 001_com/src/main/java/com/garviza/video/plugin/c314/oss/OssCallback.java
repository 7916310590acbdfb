/*
 * Callback for an operation that yields a Bitmap or an error message.
 */
package com.garviza.video.plugin.c314.oss;

import android.graphics.Bitmap;

public interface OssCallback {
    void onSuccess(Bitmap result);

    void onFailure(String error);
}
