package com.velravik.sdk.platform.constant.device;

/**
 * How a smart lock was opened ("open_type" of a lock push message).
 */
public enum LockOpenType {
    UNKNOWN(0),
    PASSWORD(1),
    FINGER_PRINT(2),
    CREDIT_CARD(3),
    KEY(4),
    REMOTE(5),
    FACE(6),
    IRIS(7);

    private final int type;

    LockOpenType(int type) {
        this.type = type;
    }

    public static LockOpenType getLockOpenType(int type) {
        for (LockOpenType openType : values()) {
            if (openType.type == type) {
                return openType;
            }
        }
        return UNKNOWN;
    }
}
