/*
 * A single-method callback used to signal that some work has finished.
 */
package com.lanlevio.adapter.lemon;

public interface CompletionCallback {

    void onComplete();
}
