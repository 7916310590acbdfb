/*
 * Callback contract: onSuccess receives a string list, and onError receives the failure.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public interface LoadCallback {
    void onSuccess(List<String> data);

    void onError(Throwable throwable);
}
