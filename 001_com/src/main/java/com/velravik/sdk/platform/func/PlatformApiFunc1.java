package com.velravik.sdk.platform.func;

/**
 * Runs on the built result before it is emitted.
 */
public interface PlatformApiFunc1<K> {
    void doWithResult(K result);
}
