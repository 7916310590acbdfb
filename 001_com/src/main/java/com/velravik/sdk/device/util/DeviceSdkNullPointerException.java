package com.velravik.sdk.device.util;

/**
 * A required argument of a device SDK call was null.
 */
public class DeviceSdkNullPointerException extends NullPointerException {

    public DeviceSdkNullPointerException(String message) {
        super(message);
    }
}
