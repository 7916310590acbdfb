package com.velravik.sdk.device.callback;

/**
 * Told when a device starts sending video on its own.
 */
public interface OnVideoAutoStartCallback {
    int onVideoAutoStart(String deviceId, int channel);
}
