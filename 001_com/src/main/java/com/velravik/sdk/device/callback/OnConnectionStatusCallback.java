package com.velravik.sdk.device.callback;

/**
 * Told when a connection to a device changes; connType is the connection's name.
 */
public interface OnConnectionStatusCallback {
    int onChanged(String deviceId, String connType, int connStatus);
}
