/*
 * Maps call answer states 0 to 3 to constants, and returns null for other values.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum MsgStatus {
    /**
     * 未处理
     */
    UNHANDLE(0),
    /**
     * 接听
     */
    AGREE(1),
    /**
     * 拒接
     */
    REFUSED(2),
    /**
     * 超时
     */
    TIMEOUT(3);

    private int type;

    MsgStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The codes are the same as in the push-package enum of the same name, but there is no END
     * here and no fallback. So 4 returns null here, while the push version returns END.
     */
    public static MsgStatus getMsgStatus(int value) {
        if (value == UNHANDLE.getType()) {
            return UNHANDLE;
        } else if (value == AGREE.getType()) {
            return AGREE;
        } else if (value == REFUSED.getType()) {
            return REFUSED;
        } else if (value == TIMEOUT.getType()) {
            return TIMEOUT;
        }
        return null;
    }
}
