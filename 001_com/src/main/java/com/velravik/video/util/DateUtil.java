/*
 * Turns millisecond timestamps into display strings for recordings, comments and a date keyboard.
 * Localized R.string resources are used where a relative label applies (today, minutes ago,
 * weekday names), and fixed numeric patterns otherwise. The day, hour and minute lengths below
 * drive the relative comparisons. Calendar fields come from Calendar.getInstance(), so results
 * follow the device's default time zone. getAllDayOfMonth and getDayInMonth return numbers rather
 * than text.
 */
package com.velravik.video.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.garviza.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 86,400,000 ms; the int product fits before it widens to long.
     */
    static long dayMilli = 1000 * 60 * 60 * 24;

    static long hourMilli = 1000 * 60 * 60;

    static long minuteMilli = 1000 * 60;


    /**
     * 格式化录像日期显示
     *
     * @param context
     * @param date    毫秒
     * @return
     */
    public static String getStrDate(Context context, long date) {
        // Shifting the timestamp by one day and asking DateUtils.isToday classifies the day. If
        // date + dayMilli lands today the timestamp is yesterday; if date - dayMilli lands today
        // it is tomorrow. Any other day falls through to yyyy-MM-dd.
        if (DateUtils.isToday(date)) {
            return context.getResources().getString(R.string.local_file_today);
        } else if (DateUtils.isToday(date + dayMilli)) {
            return context.getResources().getString(R.string.local_file_yesterday);
        } else if (DateUtils.isToday(date - dayMilli)) {
            return context.getResources().getString(R.string.local_file_tomorrow);
        } else {
            CharSequence format = DateFormat.format("yyyy-MM-dd", date);
            return (String) format;
        }
    }

    /**
     * 格式化评论日期显示
     *
     * @param context
     * @param date
     * @return
     */
    public static String getCommentDate(Context context, long date) {
        // Zero or negative elapsed time, such as a timestamp ahead of this device's clock, is
        // shown as just now.
        long l = System.currentTimeMillis() - date;
        if (l <= 0) {
            return context.getResources().getString(R.string.local_file_just_now);
        } else {
            long minute = l / DateUtil.minuteMilli;
            //小于1小时
            if (minute < 60) {

                // Under an hour, elapsed minutes are rounded down to fixed steps. For example, 25
                // minutes shows "20" plus the minutes-ago text, and 4 minutes shows "3". Anything
                // under 3 minutes reads as just now.
                if (minute >= 30) {
                    return context.getResources().getString(R.string.local_file_helf_hour_ago);
                } else if (minute >= 20) {
                    return 20 + context.getResources().getString(R.string.local_file_minute_ago);
                } else if (minute >= 10) {
                    return 10 + context.getResources().getString(R.string.local_file_minute_ago);
                } else if (minute >= 5) {
                    return 5 + context.getResources().getString(R.string.local_file_minute_ago);
                } else if (minute >= 3) {
                    return 3 + context.getResources().getString(R.string.local_file_minute_ago);
                } else {
                    return context.getResources().getString(R.string.local_file_just_now);
                }
            }

            // Reached only after at least 60 minutes, so hour is at least 1. 90 minutes gives hour
            // 1 and the singular string; 5 hours gives the plural one. 24 hours or more falls back
            // to the plain date.
            long hour = l / DateUtil.hourMilli;
            //小于24小时
            if (hour < 24) {
                if (hour > 1) {
                    return hour + context.getResources().getString(R.string.local_file_hour_agos);
                } else {
                    return hour + context.getResources().getString(R.string.local_file_hour_ago);
                }
            } else {
                CharSequence format = DateFormat.format("yyyy-MM-dd", date);
                return (String) format;
            }

        }

    }


    /**
     * 键盘的周几显示
     *
     * @param context
     * @param date    毫秒
     * @return
     */
    public static String getWeekDate(Context context, long date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        //1-7表示周日到周六
        String w = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        // Chinese-language devices get weekday names from resources, prefixed by the R.string.week
        // text. All others get fixed English names with no prefix.
        if (isLocalCN(context)) {
            if ("1".equals(w)) {
                w = context.getString(R.string.day);
            } else if ("2".equals(w)) {
                w = context.getString(R.string.monday);
            } else if ("3".equals(w)) {
                w = context.getString(R.string.tuesday);
            } else if ("4".equals(w)) {
                w = context.getString(R.string.wednesday);
            } else if ("5".equals(w)) {
                w = context.getString(R.string.thursday);
            } else if ("6".equals(w)) {
                w = context.getString(R.string.friday);
            } else if ("7".equals(w)) {
                w = context.getString(R.string.saturday);
            }

            return context.getString(R.string.week) + w;
        } else {
            if ("1".equals(w)) {
                w = "Sunday";
            } else if ("2".equals(w)) {
                w = "Monday";
            } else if ("3".equals(w)) {
                w = "Tuesday";
            } else if ("4".equals(w)) {
                w = "Wednesday";
            } else if ("5".equals(w)) {
                w = "Thursday";
            } else if ("6".equals(w)) {
                w = "Friday";
            } else if ("7".equals(w)) {
                w = "Saturday";
            }

            return w;
        }


    }

    /**
     * True only when the configured locale's language code equals "zh", whatever the region.
     */
    private static boolean isLocalCN(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language.equals("zh");
    }

    /**
     * 键盘的几号显示
     *
     * @param date 毫秒
     * @return
     */
    public static String getDayOfMonth(long date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);

        // The day number is not padded, e.g. "5" rather than "05".
        String w = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        return w;
    }

    /**
     * 获取缩短的日期 2017-5-25
     *
     * @param date 毫秒
     * @return
     */
    public static String getShortDate(long date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);

        int year = calendar.get(Calendar.YEAR);
        //月份从0开始需要+1
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // Fields are joined without zero padding, so the fifth day of the fifth month ends in
        // "-5-5", not "-05-05".
        return String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
    }

    /**
     * 获取月份天数
     *
     * @param year  年
     * @param month 月，从0开始
     * @return
     */
    public static int getAllDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day before the first of the given Calendar month is the last day of the month before
        // it. Month 2 (March, zero-based) steps back to the last of February and returns 28, or 29
        // in a leap year. A one-based month number therefore yields that month's own length.
        calendar.set(year, month, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DATE);
    }

    public static String getDateTime(long timeMillis) {
        // A new SimpleDateFormat is created per call, using the default locale and time zone, so
        // no formatter instance is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
    }

    public static int getDayInMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DATE);
    }

    public static String getDateTime(long timeMillis, String pattern) {
        // pattern uses SimpleDateFormat syntax; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }
}
