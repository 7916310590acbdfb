package com.velravik.sdk.platform.constant.device;

/**
 * Switch state of a smart plug or light, with its wire value.
 */
public enum PowerStatus {
    OFF(0),
    ON(1),
    UNKNOWN(-1);

    private final int value;

    PowerStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
