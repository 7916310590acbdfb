package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers: formatting, parsing, day starts and day differences.
 * Months taken as (year, month, day) are 1-based; months returned are 0-based (Calendar.MONTH).
 * Plain int times are seconds of the day (time axis), long times are epoch milliseconds.
 */
public class DateDiffUtil {

    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String format(long millis, String pattern) {
        return formatTime(millis, pattern, null);
    }

    public static String formatTime(long millis, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (zone != null) {
            format.setTimeZone(zone);
        }
        return format.format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return formatTime(millis, pattern, null);
    }

    public static String formatTime(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(int secondOfDay) {
        return String.format(Locale.US, "%02d:%02d:%02d", secondOfDay / 3600, secondOfDay / 60 % 60, secondOfDay % 60);
    }

    public static String formatTime(Context context, long millis) {
        return android.text.format.DateUtils.formatDateTime(context, millis,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatSeconds(int secondOfDay) {
        return formatTime(secondOfDay);
    }

    public static String formatHourMinute(int secondOfDay) {
        return String.format(Locale.US, "%02d:%02d", secondOfDay / 3600, secondOfDay / 60 % 60);
    }

    public static String formatLabel(int secondOfDay) {
        return formatHourMinute(secondOfDay);
    }

    public static String formatGradation(int secondOfDay) {
        return formatHourMinute(secondOfDay);
    }

    public static String formatDate(long millis) {
        return formatTime(millis, "yyyy-MM-dd");
    }

    public static String formatDate(long millis, String pattern, TimeZone zone) {
        return formatTime(millis, pattern, zone);
    }

    public static String formatDate(long millis, Context context) {
        return android.text.format.DateUtils.formatDateTime(context, millis,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatDateTime(long millis) {
        return formatTime(millis);
    }

    public static String formatMillis(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static String formatWeekDay(Context context, long millis) {
        return getWeekDay(context, millis);
    }

    public static String getWeekDay(Context context, long millis) {
        return android.text.format.DateUtils.formatDateTime(context, millis, android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static String getDisplayDate(long millis, Context context) {
        return isToday(millis) ? android.text.format.DateUtils.getRelativeTimeSpanString(millis, now(),
                DAY_MILLIS).toString() : formatDate(millis, context);
    }

    /** "yyyy/MM/dd" and "HH:mm" of the time. */
    public static String[] splitDateTime(long millis) {
        return formatTime(millis, "yyyy/MM/dd HH:mm").split(" ");
    }

    /** Seconds as "HH:mm:ss", or "mm:ss" under an hour. */
    public static String formatDuration(long seconds) {
        return formatDuration(seconds, false);
    }

    public static String formatDuration(int seconds) {
        return formatDuration((long) seconds, false);
    }

    public static String formatDuration(int seconds, boolean alwaysHours) {
        return formatDuration((long) seconds, alwaysHours);
    }

    public static String formatDuration(long seconds, boolean alwaysHours) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (alwaysHours || seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Date and time of day split at the one '-': the message rows show the part after it. */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
    }

    public static DateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static long parse(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTime(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentTimestamp() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    public static long getTodayTimestamp() {
        return now();
    }

    /** The time axis second (seconds of the local day) of an epoch-millisecond time. */
    public static long toSeconds(long millis) {
        Calendar c = calendar(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getMonthIndex(long millis) {
        return getMonth(millis);
    }

    public static int getDayOfMonth(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDay(long millis) {
        return getDayOfMonth(millis);
    }

    public static int hourOf(long millis) {
        return calendar(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static int minuteOf(long millis) {
        return calendar(millis).get(Calendar.MINUTE);
    }

    public static int getMonthDaysCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static long toTimeMillis(int year, int month0, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /** Midnight of the day; month 1-based. */
    public static long getDayStartMillis(int year, int month, int day) {
        return toTimeMillis(year, month - 1, day, 0, 0, 0);
    }

    public static long getDayStartTime(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long getDateStartMillis(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long toDayMillis(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long toDayStartMillis(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long getDayStart(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long getTimeByDate(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long toTimestamp(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long getDateMillis(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long getStartOfDayMillis(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    public static long getDateOffset(int year, int month, int day) {
        return getDayStartMillis(year, month, day);
    }

    /** Midnight of the day the time falls on. */
    public static long getDayStartMillis(long millis) {
        Calendar calendar = calendar(millis);
        return getDayStartMillis(getYear(calendar), getMonth(calendar) + 1, getDayOfMonth(calendar));
    }

    public static long getDayStartTime(long millis) {
        return getDayStartMillis(millis);
    }

    public static long getStartOfDay(long millis) {
        return getDayStartMillis(millis);
    }

    public static long getDayStartOffset(long millis) {
        return getDayStartMillis(millis);
    }

    public static long getDayStartOf(long millis) {
        return getDayStartMillis(millis);
    }

    public static long getTodayStartMillis() {
        return getDayStartMillis(now());
    }

    public static long getTodayStartTime() {
        return getTodayStartMillis();
    }

    public static long getBaseTime() {
        return getTodayStartMillis();
    }

    public static long getRecentStartTime() {
        return getTodayStartMillis();
    }

    public static long getSecondOfDay(long millis) {
        return (millis - getDayStartMillis(millis)) / 1000;
    }

    public static int getCurrentSecondOfDay() {
        return (int) getSecondOfDay(now());
    }

    public static int currentSecondOfDay() {
        return getCurrentSecondOfDay();
    }

    public static boolean isToday(long millis) {
        return getDayStartMillis(millis) == getTodayStartMillis();
    }

    public static boolean isToday(int year, int month, int day) {
        return getDayStartMillis(year, month, day) == getTodayStartMillis();
    }

    public static boolean isDateChanged(int year, int month, int day) {
        return isToday(year, month, day);
    }

    /** Days from start to end, with the fraction. */
    public static float daysBetween(long start, long end) {
        return (end - start) / (float) DAY_MILLIS;
    }

    public static float diffInDays(long start, long end) {
        return daysBetween(start, end);
    }

    public static float dayDiff(long start, long end) {
        return daysBetween(start, end);
    }

    /** Whole calendar days from the start's day to the end's day. */
    public static float calendarDaysBetween(long start, long end) {
        return Math.round(daysBetween(getDayStartMillis(start), getDayStartMillis(end)));
    }

    public static float calendarDayDiff(long start, long end) {
        return calendarDaysBetween(start, end);
    }
}
