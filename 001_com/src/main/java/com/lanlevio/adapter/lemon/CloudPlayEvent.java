package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;

import java.util.List;

/**
 * Parameters of an all-day cloud playback: the start second of the day, the day's alarm records and the date.
 */
public final class CloudPlayEvent {
    public final int startSecond;
    public final List<CalreRioInfo> records;
    public final int year;
    public final int month;
    public final int day;

    public CloudPlayEvent(int startSecond, List<CalreRioInfo> records, int year, int month, int day) {
        this.startSecond = startSecond;
        this.records = records;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
