package com.velravik.video.sdk.callback;

/**
 * Told when no video frame arrived in time.
 */
public interface OnFrameTimeOutListener {
    void onFrameTimeOut();
}
