package com.velravik.sdk.device.constant;

/**
 * Sensitivity of a detection alarm, with the value the device uses.
 */
public enum AlarmLevel {
    Close(0),
    Low(1),
    Medium(2),
    High(3);

    private final int intVal;

    AlarmLevel(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

    /**
     * An unknown value gives Close.
     */
    public static AlarmLevel getAlarmLevel(int intVal) {
        for (AlarmLevel level : values()) {
            if (level.intVal == intVal) {
                return level;
            }
        }
        return Close;
    }
}
