package com.velravik.sdk.platform.constant.device;

/**
 * Lock state carried by a lock push message ("status").
 */
public enum LockState {
    CLOSE(0),
    OPEN(1),
    EXCEPTION(2);

    private final int state;

    LockState(int state) {
        this.state = state;
    }

    /**
     * An unknown code gives EXCEPTION.
     */
    public static LockState getLockState(int state) {
        for (LockState lockState : values()) {
            if (lockState.state == state) {
                return lockState;
            }
        }
        return EXCEPTION;
    }
}
