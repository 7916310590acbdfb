/*
 * ErrorCallback2 that ignores both error forms; final methods prevent overriding.
 */
package com.lanlevio.adapter.lemon;

public class EmptyCallback implements ErrorCallback2 {
    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onError(String message) {
    }
}
