package com.garviza.common.bean;

import com.lanlevio.adapter.lemon.DateDiffUtil;

/**
 * One record block on the day timeline: where it lies in its day, in milliseconds from midnight
 * and as a fraction of the day.
 */
public class TimeAreaInfo {
    private static final float DAY_MILLIS = 24 * 60 * 60 * 1000f;

    private final CalreRioInfo calreRioInfo;

    private final long startTimeOfDay;

    public TimeAreaInfo(CalreRioInfo calreRioInfo) {
        this.calreRioInfo = calreRioInfo;
        long start = calreRioInfo.getStartTime();
        this.startTimeOfDay = start - DateDiffUtil.getDayStartMillis(start);
    }

    public CalreRioInfo getCalreRioInfo() {
        return calreRioInfo;
    }

    public int getChannel() {
        return calreRioInfo.getChannel();
    }

    public long getStartTimeOfDay() {
        return startTimeOfDay;
    }

    public long getEndTimeOfDay() {
        return startTimeOfDay + calreRioInfo.getTimeLen();
    }

    /** The length in seconds. */
    public long getmRecordTime() {
        return calreRioInfo.getTimeLen() / 1000;
    }

    public float getStartPercentage() {
        return startTimeOfDay / DAY_MILLIS;
    }

    public float getEndPercentage() {
        return getEndTimeOfDay() / DAY_MILLIS;
    }
}
