package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Working mode of a temperature controller.
 */
public enum Mode {
    AUTO(0),
    REFRIGETATION(1),
    HEATING(2),
    BLAST(3),
    DEHUMIDIFIERS(4);

    private final int value;

    Mode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Mode getMode(int value) {
        for (Mode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
