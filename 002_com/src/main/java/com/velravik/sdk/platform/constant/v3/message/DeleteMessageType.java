/*
 * Maps the message deletion mode, one message (0) or all messages (1), to constants.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DeleteMessageType {
    CLEAR_SINGLE(0),
    CLEAR_ALL(1);

    /**
     * This field has package access and is not final, unlike the fields of most of the other enums
     * shown.
     */
    int type;

    public int getType() {
        return type;
    }

    DeleteMessageType(int type) {
        this.type = type;
    }

    /**
     * The order of the checks does not matter because the codes are distinct. Any value other than
     * 0 or 1 returns null.
     */
    public static DeleteMessageType getDeleteMessageType(int value) {
        if (value == CLEAR_ALL.getType()) {
            return CLEAR_ALL;
        } else if (value == CLEAR_SINGLE.getType()) {
            return CLEAR_SINGLE;
        }
        return null;
    }
}
