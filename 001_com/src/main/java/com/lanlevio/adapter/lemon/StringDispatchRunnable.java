/*
 * When run, passes the stored string to ImageLoader2.downloadBitmap on whichever thread runs it.
 */
package com.lanlevio.adapter.lemon;

public final class StringDispatchRunnable implements Runnable {
    public final String tokenSource;

    public StringDispatchRunnable(String tokenSource) {
        this.tokenSource = tokenSource;
    }

    @Override
    public final void run() {
        ImageLoader2.downloadBitmap(this.tokenSource);
    }
}
