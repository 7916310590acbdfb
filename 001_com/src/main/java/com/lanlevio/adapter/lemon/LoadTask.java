/*
 * Background task that downloads the bitmap for a key and posts a success flag to the image
 * loader's main-thread handler.
 */
package com.lanlevio.adapter.lemon;

public final class LoadTask implements Runnable {
    public final String key;
    public final PreloadCallback2 callback;

    public LoadTask(String key, PreloadCallback2 callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Success means only that a non-null bitmap came back.
        boolean result = ImageLoader2.downloadBitmap(key) != null;
        ImageLoader2.mainHandler.post(new AdRequestFlagTask(this, result));
    }
}
