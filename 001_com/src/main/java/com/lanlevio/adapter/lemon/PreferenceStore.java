package com.lanlevio.adapter.lemon;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Per-user preference values, read and written asynchronously.
 */
public interface PreferenceStore {
    Single<Boolean> getBoolean(String key);

    Completable putBoolean(String key, boolean value);
}
