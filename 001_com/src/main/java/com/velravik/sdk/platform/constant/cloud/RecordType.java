/*
 * Recording types with their numeric codes; getType maps a code back to its constant.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum  RecordType {

    PLAN_RECORD(1),
    ALERT_RECORD(2),
    CLIPS(3),
    ALERT_JUST_MARK(-1)//仅打标 ；视频素材 前端使用


    ;

    private int num;

    RecordType(int num) {
        this.num = num;
    }

    /**
     * Any code other than 1, 2, 3 or -1, such as 0, returns null, so callers must handle an
     * unknown type.
     */
    public static RecordType getType(int num) {
        if (PLAN_RECORD.num == num) {
            return PLAN_RECORD;
        }
        if (ALERT_RECORD.num == num) {
            return ALERT_RECORD;
        }
        if (ALERT_JUST_MARK.num == num) {
            return ALERT_JUST_MARK;
        }
        if (CLIPS.num == num) {
            return CLIPS;
        }
        return null;
    }
    public int getValue() {
        return num;
    }
}
