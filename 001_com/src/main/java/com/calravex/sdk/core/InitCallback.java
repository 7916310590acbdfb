package com.calravex.sdk.core;

/** Result of YoAd.init. */
public interface InitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
