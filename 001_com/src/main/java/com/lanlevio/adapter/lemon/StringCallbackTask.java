/*
 * Runnable that passes the stored string to the callback's onError(String) overload when run; the
 * String overload is chosen by the declared type even when value is null.
 */
package com.lanlevio.adapter.lemon;

public class StringCallbackTask implements Runnable {

    public final ErrorCallback2 callback;
    public final String value;

    public StringCallbackTask(ErrorCallback2 callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        callback.onError(value);
    }

}
