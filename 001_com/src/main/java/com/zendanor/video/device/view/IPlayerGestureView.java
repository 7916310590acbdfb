package com.zendanor.video.device.view;

/**
 * Player tap callbacks; a single click passes the device and the screen index it hit.
 */
public interface IPlayerGestureView {
    void onSingleClick(String deviceId, int subIndex);

    void onDoubleClick();
}
