/*
 * When run, reads the current token from the app-wide token provider and hands it to the callback
 * if one was given.
 */
package com.lanlevio.adapter.lemon;

public final class TokenFetchRunnable implements Runnable {
    public final DeviceStatusCallback callback;
    public final PushMessageDispatcher tokenSource;

    public TokenFetchRunnable(PushMessageDispatcher dispatcher, DeviceStatusCallback callback) {
        this.tokenSource = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The token is fetched even when the callback is null.
        String token = AppComponents.getInstance().getTokenProvider().getToken();
        if (this.callback != null) {
            this.callback.onSuccess(token);
        }
    }
}
