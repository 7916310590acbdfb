/*
 * Callback notified with the device id that a capture broadcast concerns.
 */
package com.belvilix.player.listener;

public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String deviceId);
}
