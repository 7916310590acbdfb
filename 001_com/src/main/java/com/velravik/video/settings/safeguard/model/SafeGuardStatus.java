/*
 * Maps the on/off guard state to int codes 0 and 1; getSafeGuardStatus turns any other code, such
 * as 2 or -1, into CLOSE.
 */
package com.velravik.video.settings.safeguard.model;

public enum SafeGuardStatus {
    CLOSE(0), OPEN(1);

    private int status;

    SafeGuardStatus(int status) {
        this.status = status;
    }

    public static SafeGuardStatus getSafeGuardStatus(int status) {
        if (status == CLOSE.status) {
            return CLOSE;
        } else if (status == OPEN.status) {
            return OPEN;
        } else {
            return CLOSE;
        }
    }

    public int getValue() {
        return status;
    }
}
