/*
 * Callback that receives either a string result on success or the Throwable behind a failure.
 */
package com.lanlevio.adapter.lemon;

public interface ResultCallback {
    void onSuccess(String result);

    void onError(Throwable t);
}
