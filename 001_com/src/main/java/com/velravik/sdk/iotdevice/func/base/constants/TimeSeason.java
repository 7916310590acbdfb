package com.velravik.sdk.iotdevice.func.base.constants;

/**
 * Daylight-saving season of a device clock.
 */
public enum TimeSeason {
    SUMMER(0),
    WINTER(1);

    private final int value;

    TimeSeason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TimeSeason getTimeSeason(int value) {
        for (TimeSeason item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
