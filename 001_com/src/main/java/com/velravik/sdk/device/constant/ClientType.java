package com.velravik.sdk.device.constant;

/**
 * Kind of client that opens a stream, with the value the device expects.
 */
public enum ClientType {
    PHONE_ANDROID(1);

    private final int intVal;

    ClientType(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }
}
