/*
 * Mains frequency setting with codes 0 and 1.
 */
package com.velravik.sdk.device.constant;

public enum PowerFrequency {
    _50HZ(0), _60HZ(1);
    private final int num;

    PowerFrequency(int num) {
        this.num = num;
    }

    public int intVal() {
        return num;
    }

    /**
     * Accepts both the codes 0/1 and the literal hertz values 50/60, so 1 and 60 both give _60HZ.
     * Any other number gives null.
     */
    public static PowerFrequency getPowerFrequency(int _num) {
        if (_num == _50HZ.num) {
            return _50HZ;
        } else if (_num == _60HZ.num) {
            return _60HZ;
        }else if (_num == 50) {
            return _50HZ;
        } else if (_num == 60) {
            return _60HZ;
        }else {
            return null;
        }
    }

}
