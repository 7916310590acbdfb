package com.calravex.sdk.core;

/** Called when YoMoreAd.start has run. */
public interface YMStartCallback {
    void onSuccess();
}
