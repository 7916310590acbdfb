package com.velravik.sdk.iotdevice.func.smartsocket.entity;

/**
 * Whether a smart lock needs a password.
 */
public enum SmartLockType {
    NOPWD_LOCK(0),
    PWD_LOCK(1);

    private final int type;

    SmartLockType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static SmartLockType getSmartLockType(int type) {
        for (SmartLockType item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }
}
