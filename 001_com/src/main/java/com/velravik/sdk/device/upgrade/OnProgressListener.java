package com.velravik.sdk.device.upgrade;

/**
 * Told how much of the firmware has been sent to the device.
 */
public interface OnProgressListener {
    void onProgress(long progress, long total);
}
