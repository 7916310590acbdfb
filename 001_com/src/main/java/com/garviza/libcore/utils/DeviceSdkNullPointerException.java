/*
 * A NullPointerException subtype that can be built with or without a detail message.
 */
package com.garviza.libcore.utils;

public class DeviceSdkNullPointerException extends NullPointerException {

    public DeviceSdkNullPointerException() {
    }

    public DeviceSdkNullPointerException(String detailMessage) {
        super(detailMessage);
    }
}
