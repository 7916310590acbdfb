package com.velravik.sdk.platform.constant.cloud;

/**
 * Why a cloud record was made: by plan or by alarm.
 */
public enum CalreRioType {
    PLAN(1),
    ALARM_COVER(2);

    private final int value;

    CalreRioType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CalreRioType getCalreRioType(int value) {
        for (CalreRioType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
