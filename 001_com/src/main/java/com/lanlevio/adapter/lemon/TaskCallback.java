/*
 * Callback reporting either a successful string result or a cancellation.
 */
package com.lanlevio.adapter.lemon;

public interface TaskCallback {
    void onSuccess(String result);

    void onCancel();
}
