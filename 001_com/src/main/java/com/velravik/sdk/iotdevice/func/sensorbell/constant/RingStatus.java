package com.velravik.sdk.iotdevice.func.sensorbell.constant;

/**
 * Ring switch of a sensor door bell.
 */
public enum RingStatus {
    CLOSE("0"),
    OPEN("1");

    private final String statusValue;

    RingStatus(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public static RingStatus getRingStatus(int status) {
        return status == 1 ? OPEN : CLOSE;
    }
}
