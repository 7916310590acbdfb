package com.velravik.sdk.device.callback;

/**
 * Told when a device switches state (for example goes to sleep or wakes up).
 */
public interface OnDevStatusChangeCallback {
    int onDevStatusChanged(String deviceId, int switchType, int status);
}
