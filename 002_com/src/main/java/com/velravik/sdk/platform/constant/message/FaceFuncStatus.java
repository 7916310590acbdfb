/*
 * Maps the integer flag for the face function to an ON or OFF constant and back, treating any
 * unknown value as OFF.
 */
package com.velravik.sdk.platform.constant.message;

public enum FaceFuncStatus {
    ON(1), OFF(0);

    private int value;

    private FaceFuncStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks 1 and then 0, and any other value, such as 7, falls through to OFF.
     */
    public static FaceFuncStatus getFaceFuncStatus(int value) {
        if (value == ON.value) {
            return ON;
        } else if (value == OFF.value) {
            return OFF;
        }
        return OFF;
    }
}
