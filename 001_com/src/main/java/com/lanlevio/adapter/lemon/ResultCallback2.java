/*
 * Callback for a FileMoveTask with three outcomes: a plain result, an error that may be null, or a
 * result together with a non-null error.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback2 {
    void onResult(FileMoveTask result);

    void onError(@Nullable Throwable throwable);

    void onErrorWithResult(FileMoveTask result, @NonNull Throwable throwable);
}
