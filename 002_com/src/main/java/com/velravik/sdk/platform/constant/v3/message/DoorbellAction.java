/*
 * Maps a doorbell unlock response (0 to 2) to constants, and returns null for any unknown code.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DoorbellAction {

    /**
     * 拒绝用户门铃开锁
     */
    REFUSE(0),
    /**
     * 同意用户门铃开锁
     */
    UNLOCK(1),
    /**
     * 忽略
     */
    IGNORE(2);

    private int num;

    DoorbellAction(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Each constant is tested by exact equality. For example, 1 returns UNLOCK, while 3 returns
     * null instead of falling back to IGNORE.
     */
    public static DoorbellAction getDoorbellAction(int value) {
        if (REFUSE.num == value) {
            return REFUSE;
        } else if (UNLOCK.num == value) {
            return UNLOCK;
        } else if (IGNORE.num == value) {
            return IGNORE;
        }
        return null;
    }
}
