/*
 * Holds a fixed set of push durations, each stored as a multiple of 60, with a lookup from the
 * number back to the constant.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushDuration {
    /**60*/
    ONE(60),
    /**60*3*/
    THREE(60*3),
    /**60*5*/
    FIVE(60*5),
    /**60*10*/
    TEN(60*10),
    /**60*15*/
    FIFTEEN(60*15);

    private int num;
    PushDuration(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Only exact matches are recognised. 180 returns THREE, while 900 and any unmatched number,
     * such as 120, return FIFTEEN.
     */
    public static PushDuration getPushDuration(int value) {
        if (value == ONE.num) {
            return ONE;
        } else if (value == THREE.num) {
            return THREE;
        } else if (value == FIVE.num) {
            return FIVE;
        } else if (value == TEN.num) {
            return TEN;
        }
        return FIFTEEN;
    }
}
