package com.velravik.sdk.device.bean;

/**
 * Doorbell working plan: the weekdays it applies to (1 = on), the daily window in seconds of the
 * day, and its mode and type.
 */
public class WorkPlan {
    int week_count = 7;
    int[] week;
    int start_time;
    int end_time;
    int mode;
    int type;

    public int getWeek_count() {
        return week_count;
    }

    public int[] getWeek() {
        return week;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }
}
