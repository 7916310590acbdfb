package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Fan speed of a temperature controller.
 */
public enum WindSpeed {
    AUTO(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3),
    OPEN(4);

    private final int value;

    WindSpeed(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static WindSpeed getWindSpeed(int value) {
        for (WindSpeed item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
