/*
 * Maps a share request response, agree (1) or refuse (2), to constants.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum HandleShareType {
    /**
     * 同意
     */
    AGREE(1),
    /**
     * 拒绝
     */
    REFUSE(2);
    private int num;

    HandleShareType(int num) {
        this.num = num;
    }
    public int getNum() {
        return num;
    }

    /**
     * Unlike the defaulting lookups elsewhere, 0 and every other unknown value return null here.
     */
    public static HandleShareType getHandleShareType(int value) {
        if (value == AGREE.num) {
            return AGREE;
        } else if (value == REFUSE.num) {
            return REFUSE;
        }
        return null;
    }
}
