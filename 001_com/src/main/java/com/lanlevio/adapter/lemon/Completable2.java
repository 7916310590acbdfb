/*
 * Single-method callback that signals some piece of work has completed.
 */
package com.lanlevio.adapter.lemon;

public interface Completable2 {
    void onCompleted();
}
