/*
 * Three auto modes, each tied to an int code from 1 to 3; getAutoType maps a code back to its
 * constant.
 */
package com.garviza.app.beans;

public enum AutoType {
    ALL_AUTO(1),
    WIFI_AUTO(2),
    OFF(3),
    ;

    public final int value;
    AutoType (int value) {
        this.value = value;
    }

    public static AutoType getAutoType(int value) {
        if (value == ALL_AUTO.value) {
            return ALL_AUTO;
        }
        if (value == WIFI_AUTO.value) {
            return WIFI_AUTO;
        }
        if (value == OFF.value) {
            return OFF;
        }
        // Any code outside 1 to 3 gives null, so callers must check for it.
        return null;
    }
}
