/*
 * Maps numeric answer states of a push message to constants and back, with TIMEOUT as the fallback
 * for unknown codes.
 */
package com.velravik.sdk.platform.constant.push;

public enum MsgStatus {
    /**
     * 无任何应答
     */
    NO_ANSWER(0),
    /**
     * 接听
     */
    ACCEPT(1),
    /**
     * 拒接
     */
    REFUSE(2),
    /**
     * 超时
     */
    TIMEOUT(3),
    /**
     * 结束
     */
    END(4),

    /**
     * 来电未打扰推送
     */
    NO_ANSWER_UNDISTURBED(5);

    MsgStatus(int status) {
        this.status = status;
    }

    /**
     * No access modifier is given, so code in the same package can read this field directly, and
     * because it is not final it can also reassign it.
     */
    int status;

    public int getStatus() {
        return status;
    }

    /**
     * TIMEOUT (3) is never tested on its own: it is what the method returns both for 3 and for any
     * unmatched code, such as 9 or -1.
     */
    public static MsgStatus getMsgStatus(int value) {
        if (value == NO_ANSWER.getStatus()) {
            return NO_ANSWER;
        } else if (value == ACCEPT.getStatus()) {
            return ACCEPT;
        } else if (value == REFUSE.getStatus()) {
            return REFUSE;
        } else if (value == END.getStatus()) {
            return END;
        } else if (value == NO_ANSWER_UNDISTURBED.getStatus()) {
            return NO_ANSWER_UNDISTURBED;
        }
        return TIMEOUT;
    }
}
