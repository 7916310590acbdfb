/*
 * Callback receiving the file path once a capture broadcast returns.
 */
package com.zendanor.video.device.listener;

public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String filePath);
}
