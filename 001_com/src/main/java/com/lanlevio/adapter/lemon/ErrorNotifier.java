/*
 * Wraps one ErrorCallback2 and one OAIDException fixed at construction, so the callback's onError
 * can be run later with that exception on any Runnable executor.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.oaid.OAIDException;

public class ErrorNotifier implements Runnable {
    public final ErrorCallback2 callback;
    public final OAIDException exception;

    public ErrorNotifier(ErrorCallback2 callback, OAIDException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        callback.onError(exception);
    }
}
