package com.velravik.sdk.platform.constant.device;

/**
 * How the user holds a device: own (bound) or shared by someone else.
 */
public enum GetType {
    MINE(1),
    SHARED(2);

    private final int type;

    GetType(int type) {
        this.type = type;
    }

    /**
     * Any code other than SHARED's is read as MINE.
     */
    public static GetType getGetType(int type) {
        return type == SHARED.type ? SHARED : MINE;
    }
}
