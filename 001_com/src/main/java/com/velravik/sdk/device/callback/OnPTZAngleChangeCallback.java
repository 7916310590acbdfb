package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.PTZPosition;

/**
 * Told the new pan/tilt position of a device channel.
 */
public interface OnPTZAngleChangeCallback {
    int onPTZAngleChanged(String deviceId, int channel, PTZPosition position);
}
