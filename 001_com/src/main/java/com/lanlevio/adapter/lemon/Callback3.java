/*
 * Declares one callback, onComplete, taking no arguments and returning nothing.
 */
package com.lanlevio.adapter.lemon;

public interface Callback3 {
    void onComplete();
}
