package com.velravik.sdk.platform.constant.device;

/**
 * Fault a smart lock reports ("exception_type" of a lock push message); 0 is no fault.
 */
public enum LockExceptionType {
    NONE(0),
    LOW_BATTERY(1),
    TAMPER(2),
    WRONG_PASSWORD(3);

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
