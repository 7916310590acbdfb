package com.lanlevio.adapter.lemon;

/**
 * Internal no-op InitListener passed to the init request.
 */
public class EmptyInitListener implements InitListener {
    /**
     * Both callbacks do nothing. initialize passes this listener to sendInitRequest, so the server
     * result reaches no caller.
     */
    @Override
    public final void onInitFailed(int errorCode, String message) {
    }

    @Override
    public final void onInitSuccess() {
    }
}
