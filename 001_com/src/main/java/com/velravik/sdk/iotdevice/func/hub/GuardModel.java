package com.velravik.sdk.iotdevice.func.hub;

/**
 * Arming mode of a hub.
 */
public enum GuardModel {
    OUT_GUARD(0),
    IN_GUARD(1);

    private final int value;

    GuardModel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GuardModel getGuardModel(int value) {
        for (GuardModel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
