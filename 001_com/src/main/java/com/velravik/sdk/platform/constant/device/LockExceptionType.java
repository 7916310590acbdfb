package com.velravik.sdk.platform.constant.device;

/**
 * Fault a smart lock reports ("exception_type" of a lock push message); 0 is no fault.
 */
public enum LockExceptionType {
    NONE(0),
    LOW_BATTERY(1),
    LOCK_PRIED(2),
    UNLOCK_3_FAILURE(3),
    BREAKING_INTO(4);

    private final int type;

    LockExceptionType(int type) {
        this.type = type;
    }

    public static LockExceptionType getLockState(int type) {
        for (LockExceptionType exceptionType : values()) {
            if (exceptionType.type == type) {
                return exceptionType;
            }
        }
        return NONE;
    }
}
