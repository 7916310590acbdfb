package com.velravik.sdk.platform.constant.device;

/**
 * Sharing state of a device (the server's share_type).
 */
public enum ShareType {
    NONE(0),
    PRIVATE(1),
    PUBLIC(2);

    private final int type;

    ShareType(int type) {
        this.type = type;
    }

    /**
     * An unknown code gives NONE.
     */
    public static ShareType getShareType(int type) {
        for (ShareType shareType : values()) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        return NONE;
    }
}
