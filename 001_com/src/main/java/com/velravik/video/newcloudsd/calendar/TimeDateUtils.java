/*
 * Static helpers for calendar screens. They give localized names for Calendar's day-of-week and
 * month numbers, list the days between two instants one day at a time, and find the local midnight
 * of a timestamp. The name lookups throw IllegalArgumentException for values outside their ranges.
 * The day lists come back empty when start is after end.
 */
package com.velravik.video.newcloudsd.calendar;

import android.content.Context;
import android.content.res.Resources;

import com.garviza.smarthome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeDateUtils {
    /**
     * 根据星期值来获取星期字段
     * @param week 星期字段
     * @return 星期样式
     */
    public static String getWeekDesc(Context context, int week) {
        Resources resources = context.getResources();
        // The cases follow Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is 7.
        switch (week) {
            case 1: return resources.getString(R.string.calendar_sunday);
            case 2: return resources.getString(R.string.calendar_monday);
            case 3: return resources.getString(R.string.calendar_tuesday);
            case 4: return resources.getString(R.string.calendar_wednesday);
            case 5: return resources.getString(R.string.calendar_thursday);
            case 6: return resources.getString(R.string.calendar_friday);
            case 7: return resources.getString(R.string.calendar_saturday);
        }

        throw new IllegalArgumentException("week(1-7):" + week);
    }

    /**
     * 根据月份值来获取月份字段
     * @param month 月份字段
     * @return 月份样式
     */
    public static String getMonthDesc(Context context, int month) {
        Resources resources = context.getResources();
        // The cases follow Calendar.MONTH, which is zero-based: JANUARY is 0 and DECEMBER is 11.
        switch (month) {
            case 0: return resources.getString(R.string.calendar_january);
            case 1: return resources.getString(R.string.calendar_february);
            case 2: return resources.getString(R.string.calendar_march);
            case 3: return resources.getString(R.string.calendar_april);
            case 4: return resources.getString(R.string.calendar_may);
            case 5: return resources.getString(R.string.calendar_june);
            case 6: return resources.getString(R.string.calendar_july);
            case 7: return resources.getString(R.string.calendar_august);
            case 8: return resources.getString(R.string.calendar_september);
            case 9: return resources.getString(R.string.calendar_october);
            case 10: return resources.getString(R.string.calendar_november);
            case 11: return resources.getString(R.string.calendar_december);
        }

        throw new IllegalArgumentException("month(0-11):" + month);
    }

    public static List<Date> getDaysBetweenDates(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        // Each step keeps start's time of day in the default time zone. From 1 May 10:00 to 3 May
        // 09:00 this yields 1 and 2 May only, because 3 May 10:00 is past end.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        while (calendar.getTimeInMillis() <= end.getTime()) {
            dates.add(calendar.getTime());
            // Adding to DAY_OF_MONTH rolls over month and year ends, for example from 31 January
            // to 1 February.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public static List<Calendar> getDaysBetweenDates(Calendar start, Calendar end) {
        List<Calendar> dates = new ArrayList<>();
        while (start.getTimeInMillis() <= end.getTimeInMillis()) {
            // Each entry is a clone, so later steps don't change it. The caller's start is
            // advanced and ends one day after the last entry.
            dates.add((Calendar) start.clone());
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    //当天0点时间
    public static long getZeroMomentOfThisDay(long time) {
        // Calendar.getInstance uses the default time zone, so the result is that zone's midnight,
        // not UTC midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int milliseconds = calendar.get(Calendar.MILLISECOND);
        // For a local time of 14:30:15.250, this sets hour, minute, second and millisecond to 0.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
