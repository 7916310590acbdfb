package com.velravik.sdk.platform.func;

/**
 * Runs on the raw response before it is turned into a result.
 */
public interface PlatformApiFunc0<T> {
    void doWithResponse(T response);
}
