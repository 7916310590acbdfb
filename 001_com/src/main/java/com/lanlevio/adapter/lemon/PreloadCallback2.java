package com.lanlevio.adapter.lemon;

/**
 * Told on the main thread whether ImageLoader2.checkCached found or downloaded the image.
 */
public interface PreloadCallback2 {
    void onComplete(boolean success);
}
