/*
 * Checked throwable whose message is a fixed text, or a given message followed by a space and then
 * that text.
 */
package com.velravik.sdk.iotdevice.func.base;

public class NotInstalledDeviceException extends Throwable {
    private static final String TAG = "Not Installed Device";

    public NotInstalledDeviceException() {
        super(TAG);
    }

    public NotInstalledDeviceException(String msg) {
        super(msg + " " + TAG);
    }
}
