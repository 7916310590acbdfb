/*
 * Two-state login detection switch backed by the int codes 0 and 1.
 */
package com.velravik.sdk.platform.constant.user;

public enum LoginDetect {
    CLOSE(0),
    OPEN(1);
    private int value;

    LoginDetect(int value) {
        this.value = value;
    }

    /**
     * Any value other than 0, even 7 or -1, resolves to OPEN.
     */
    public LoginDetect getLoginDetect(int value) {
        if (value == CLOSE.value) {
            return CLOSE;
        } else {
            return OPEN;
        }
    }

    public int getValue() {
        return value;
    }
}
