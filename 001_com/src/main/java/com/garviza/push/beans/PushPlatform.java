/*
 * Push delivery channels, each carrying a fixed integer code.
 */
package com.garviza.push.beans;

public enum PushPlatform {
    Velravik(1),
    FCM(2),
    XiaoMi(3),
    HW(4),
    Tencent_Xg(5),
    Baidu(6),
    Ali(7),
    GT(8),
    JG(9);

    private int value;

    PushPlatform(int v) {
        value = v;
    }

    public int value() {
        return value;
    }

    /**
     * Maps a code back to its constant through an explicit switch, so new constants need a
     * matching case here too. For example, getPlatform(9) returns JG, while getPlatform(0) or
     * getPlatform(10) returns null.
     */
    public static PushPlatform getPlatform(int value) {
        switch (value) {
            case 1: {
                return Velravik;
            }
            case 2: {
                return FCM;
            }
            case 3: {
                return XiaoMi;
            }
            case 4: {
                return HW;
            }
            case 5: {
                return Tencent_Xg;
            }
            case 6: {
                return Baidu;
            }
            case 7: {
                return Ali;
            }

            case 8: {
                return GT;
            }
            case 9: {
                return JG;
            }
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return name() + "{" +
                "value=" + value +
                '}';
    }
}
