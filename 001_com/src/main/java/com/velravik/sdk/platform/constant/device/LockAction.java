package com.velravik.sdk.platform.constant.device;

/**
 * Command sent to a smart lock, with the code the hub expects.
 */
public enum LockAction {
    UNLOCK(0),
    LOCK(1);

    private final int action;

    LockAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
