/*
 * Maps the integer handling state of a system message to a constant.
 */
package com.velravik.sdk.platform.message.system;

public enum SdkSysMsgHandleStatus {
    UNHANDLED(0),//未处理
    AGREED(1),//已同意
    REFUSED(2),//已拒绝
    TIMEOUT(3),//已过期
    CANCEL(4);//已取消

    private int type;

    SdkSysMsgHandleStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans all constants in order; a code with no match, e.g. 7, returns null rather than
     * throwing.
     */
    public static SdkSysMsgHandleStatus status(int type) {
        SdkSysMsgHandleStatus[] values = values();
        for (SdkSysMsgHandleStatus value :
                values) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
