package com.velravik.libanalytics.http;

/**
 * Outcome of a queued send: success (with any values the server returned), a server error code,
 * or a failure with no usable answer.
 */
public interface OnNetResponseListener {

    void onPushSuccess(String... value);

    void onPushEorr(int errcode);

    void onPushFailed();
}
