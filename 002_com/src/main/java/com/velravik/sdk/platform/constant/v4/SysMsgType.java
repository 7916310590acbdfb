/*
 * Pairs system message constants with integer codes that getValue returns and getType resolves
 * back.
 */
package com.velravik.sdk.platform.constant.v4;

public enum SysMsgType {
    /**
     * 取消共享
     */
    CANCEL_SHARE(100),

    /**
     * 添加共享
     */
    ADD_SHARE(101),

    HEIGHT(3);

    private int num;

    SysMsgType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * Only codes 100 and 101 are matched; every other number returns null.
     */
    public static SysMsgType getType(int num) {
        if (CANCEL_SHARE.num == num) {
            return CANCEL_SHARE;
        } else if (ADD_SHARE.num == num) {
            return ADD_SHARE;
        } else {
            return null;
        }
    }
}
