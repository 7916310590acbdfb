/*
 * Maps the integer push switch to CLOSE (0) or OPEN (1).
 */
package com.velravik.sdk.platform.constant.push;

public enum PushStatus {
    CLOSE(0), OPEN(1);

    private int status;

    PushStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only 1 yields OPEN, so 0, 2 and negative values all yield CLOSE.
     */
    public static PushStatus getPushStatus(int value) {
        if (value == OPEN.status) {
            return OPEN;
        } else if (value == CLOSE.status) {
            return CLOSE;
        }
        return CLOSE;
    }
}
