/*
 * Receives the status int of each forwarded device-status change.
 */
package com.garviza.video.plugin.c314.callback;

public interface DeviceStatusCallbackView {

    void showStatus(int status);

}
