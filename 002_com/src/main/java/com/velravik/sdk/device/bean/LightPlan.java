package com.velravik.sdk.device.bean;

/**
 * Doorbell light plan: the weekdays it applies to (1 = on), the daily window in seconds of the
 * day, mode, how long the light stays on, its brightness and colour.
 */
public class LightPlan {
    int week_count = 7;
    int[] week;
    int start_time;
    int end_time;
    int mode;
    int duration;
    int brightness_default;
    int color;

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

    public int getDuration() {
        return duration;
    }

    public int getBrightness_default() {
        return brightness_default;
    }

    public int getColor() {
        return color;
    }
}
