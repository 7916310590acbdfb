/*
 * Converts between epoch milliseconds and calendar fields or formatted text, reads a localized
 * weekday name from resources, and formats a seconds count as minutes and seconds. Each call
 * builds its own Calendar or SimpleDateFormat, so no state is shared between calls, and results
 * follow the device's default time zone and locale.
 */
package com.belvilix.util;

import android.content.Context;

import com.garviza.video.plugin.db001.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateTimeUtil {

    public static final String PATTERN_MD = "MM-dd";
    public static final String PATTERN_YM = "yyyy-MM";
    public static final String PATTERN_HMS = "HH:mm:ss";
    public static final String PATTERN_YMD = "yyyy-MM-dd";
    public static final String PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_HM = "HH:mm";
    /**
     * MMMM prints the full month name in the default locale, and d has no zero padding.
     */
    public static final String PATTERN_DMYHM = "d MMMM yyyy HH:mm";
    /**
     * This is the same text as PATTERN_YMD_HM, so getTimeStringCn gives the same output as
     * formatting with either one.
     */
    public static final String PATTERN_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_YMD_HMS_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YMD_HMS_2 = "yyyyMMdd-HHmmss";

    public static int getYear(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is 0-based: January returns 0 and December 11.
     */
    public static int getMonth(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.MONTH);
    }

    public static int getDayOfMonth(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.getInstance uses the default time zone, so one instant can give different fields on
     * devices set to different zones.
     */
    private static int getDateFieldValue(long timeInMillisecond, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillisecond);
        return calendar.get(field);
    }

    public static int getHour(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.MINUTE);
    }

    public static String getTimeStringDefaultPattern(long timeInMillisecond) {
        return getTimeString(timeInMillisecond, PATTERN_YMD_HMS_1);
    }

    public static String getTimeStringEn(long timeInMillisecond) {
        return getTimeString(timeInMillisecond, PATTERN_DMYHM);
    }

    public static String getTimeStringCn(long timeInMillisecond) {
        return getTimeString(timeInMillisecond, PATTERN_YMDHM);
    }

    public static String getTimeString(long timeInMillisecond, String pattern) {
        // A new formatter is built per call, using the default locale; a malformed pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(timeInMillisecond));
    }

    /**
     * month is 0-based. The milliseconds field is not cleared, so it keeps the value from the
     * current time. The default lenient calendar rolls out-of-range values over, for example
     * minute 75 becomes the next hour plus 15.
     */
    public static long getTimeMillis(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * weekDaysName follows Calendar's order of Sunday = 1 to Saturday = 7, so R.string.day sits at
     * index 0 for Sunday. A null date uses the current time.
     */
    public static String getWeekOfDate(Context context, Date date) {
        String[] weekDaysName = {getString(context, R.string.day), getString(context, R.string.monday),
                getString(context, R.string.tuesday), getString(context, R.string.wednesday),
                getString(context, R.string.thursday), getString(context, R.string.friday),
                getString(context, R.string.saturday)};
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDaysName[((dayOfWeek >= 0) ? dayOfWeek : 0)];
    }

    private static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * minute is the total minutes, not minutes within the hour, and second equals seconds % 60.
     * For 125 the result is "02:05"; for 3725 it is "62:05", so values of an hour or more show
     * minutes past 59.
     */
    public static String formatTimeMMss(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds / 60;
        int second = (seconds % 3600) % 60;

        final StringBuilder formatter = new StringBuilder();
        if (minute < 10) {
            formatter.append('0');
        }
        formatter.append(minute);

        formatter.append(':');

        if (second < 10) {
            formatter.append('0');
        }
        formatter.append(second);
        return formatter.toString();
    }
}
