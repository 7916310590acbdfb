package com.velravik.sdk.iotdevice.func.base.constants;

/**
 * Night mode switch of a device.
 */
public enum NightModeSwitch {
    CLOSE(0),
    OPEN(1);

    private final int value;

    NightModeSwitch(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NightModeSwitch getNightModeSwitch(int value) {
        for (NightModeSwitch item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
