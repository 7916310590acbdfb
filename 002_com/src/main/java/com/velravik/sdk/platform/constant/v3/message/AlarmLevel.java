/*
 * Maps alarm levels 1 to 3 to constants, and returns null for any other number.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum AlarmLevel {
    LOW(1), MIDDLE(2), HEIGHT(3);

    private int num;

    AlarmLevel(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Only 1, 2 and 3 match. For example, 0 or 4 returns null, which the caller must handle.
     */
    public static AlarmLevel getAlarmLevel(int value) {
        if (value == LOW.num) {
            return LOW;
        } else if (value == MIDDLE.num) {
            return MIDDLE;
        } else if (value == HEIGHT.num) {
            return HEIGHT;
        }
        return null;
    }
}
