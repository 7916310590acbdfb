/*
 * Lists the push channels, each with a fixed integer code from 1 to 8, and converts between codes
 * and constants.
 */
package com.velravik.push;

public enum PushPlatform {

    Velravik(1), FCM(2), XiaoMi(3), HW(4), Tencent_Xg(5), Baidu(6), Ali(7), GT(8);
    private int value;

    PushPlatform(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The reverse of value(): getPlatform(2) gives FCM, and any code outside 1 to 8 gives null, so
     * callers must check the result.
     */
    public static PushPlatform getPlatform(int value) {
        switch (value) {
            case 1:
                return Velravik;
            case 2:
                return FCM;
            case 3:
                return XiaoMi;
            case 4:
                return HW;
            case 5:
                return Tencent_Xg;
            case 6:
                return Baidu;
            case 7:
                return Ali;
            case 8:
                return GT;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        // For example, FCM prints as FCM{value=2}.
        return this.name() + "{" + "value=" + value + '}';
    }
}
