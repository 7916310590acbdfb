/*
 * Callback with a plain completion signal and an error signal that carries no details.
 */
package com.lanlevio.adapter.lemon;

public interface CompletionCallback2 {
    void onComplete();

    void onError();
}
