package com.lanlevio.adapter.lemon;

/**
 * Answers a preload of an empty url: there is nothing to load, so it reports failure.
 */
public final class EmptyUrlRunnable implements Runnable {
    public final PreloadCallback2 callback;

    public EmptyUrlRunnable(PreloadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onComplete(false);
    }
}
