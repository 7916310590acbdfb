/*
 * Callback with one method, invoked with no arguments once an operation completes.
 */
package com.lanlevio.adapter.lemon;

public interface Callback2 {
    void onComplete();
}
