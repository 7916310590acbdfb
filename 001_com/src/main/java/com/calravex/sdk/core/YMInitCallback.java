package com.calravex.sdk.core;

/** Result of YoMoreAd.init. */
public interface YMInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
