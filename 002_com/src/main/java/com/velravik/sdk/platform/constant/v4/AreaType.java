/*
 * Maps area classification codes 0, 1 and 2 to enum constants and back through getValue and
 * getType.
 */
package com.velravik.sdk.platform.constant.v4;

public enum AreaType {
    /**
     * 自定义
     */
    NONDAFULT(0),

    /**
     * 默认推荐分区
     */
    DEFAULT_RECOMMEND(1),

    /**
     * 默认屏蔽分区
     */
    DEFAULT_HIDE(2);

    private int num;

    AreaType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * Compares num with each constant's code in turn; a code outside 0 to 2 yields null, so
     * callers must check the result.
     */
    public static AreaType getType(int num) {
        if (DEFAULT_RECOMMEND.num == num) {
            return DEFAULT_RECOMMEND;
        } else if (NONDAFULT.num == num) {
            return NONDAFULT;
        } else if (DEFAULT_HIDE.num == num) {
            return DEFAULT_HIDE;
        } else {
            return null;
        }
    }
}
