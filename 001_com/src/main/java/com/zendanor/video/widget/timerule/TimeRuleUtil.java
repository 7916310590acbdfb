package com.zendanor.video.widget.timerule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the time rule: a moment as seconds into its day (the rule spans 0 to 86400),
 * day strings "yyyy-MM-dd" (months counted from 1) and short time labels.
 */
public final class TimeRuleUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private TimeRuleUtil() {
    }

    /** Seconds since local midnight of the moment timeMs (milliseconds). */
    public static int getDateToSec(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    /** Seconds since local midnight now. */
    public static int getCurrentTime() {
        return getDateToSec(System.currentTimeMillis());
    }

    /** The clock time of timeMs, HH:mm:ss. */
    public static String getDateToString(long timeMs) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timeMs));
    }

    /** Today, yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date());
    }

    /** The day change days after the day date ("y-M-d"), as yyyy-MM-dd. */
    public static String getLastDay(String date, int change) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date(getLastDay1(date, change)));
    }

    /** Local midnight (milliseconds) of the day change days after the day date ("y-M-d"). */
    public static long getLastDay1(String date, int change) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        c.add(Calendar.DAY_OF_MONTH, change);
        return c.getTimeInMillis();
    }

    public static boolean isToday(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        return isToday(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** month counts from 1. */
    public static boolean isToday(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) == day;
    }

    /** A duration in seconds as mm:ss, or H:mm:ss from an hour on. */
    public static String secToTimeStr(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
