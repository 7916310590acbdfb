/*
 * Turns millisecond timestamps into display text and calendar fields, and builds timestamps from
 * fields, all in the device's default time zone and calendar. The relative labels (today, minutes
 * ago, weekday) come from string resources chosen by a Context. Fixed patterns are formatted
 * through a new SimpleDateFormat each time. Small helpers such as getDateFieldValue and
 * getTimeString let the public getters share one Calendar or formatter path. Two diff methods give
 * whole and fractional day counts between two times.
 */
package com.zendanor.video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    public static final String PATTERN_YMD_2 = "yyyy/MM/dd";
    public static final String PATTERN_YM = "yyyy-MM";
    public static final String PATTERN_YMD_1 = "yyyy-MM-dd";
    public static final String PATTERN_MD = "MM-dd";
    public static final String PATTERN_HM = "HH:mm";
    public static final String PATTERN_HMS = "HH:mm:ss";
    public static final String PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_YMD_HMS_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YMD_HMS_2 = "yyyyMMdd-HHmmss";

    /**
     * Each product is worked out in int before it is widened to long. The largest, 86,400,000,
     * fits in an int, so none of them overflows.
     */
    static long dayMilli = (24 * 60 * 60 * 1000);
    static long hourMilli = (60 * 60 * 1000);
    static long minuteMilli = (60 * 1000);

    /**
     * Moves the time one day each way and asks DateUtils.isToday. If date + one day is today, date
     * was yesterday. If date − one day is today, date is tomorrow. Any other time is shown as
     * yyyy-MM-dd. On a day with a daylight-saving change, a fixed 24-hour shift can land on a
     * different calendar day than expected.
     */
    public static String getStrDate(Context context, long date) {
        String datefeature = "";
        if (DateUtils.isToday(date)) {
            datefeature = context.getResources().getString(R.string.local_file_today);
        } else if (DateUtils.isToday(date + dayMilli)) {
            datefeature = context.getResources().getString(R.string.local_file_yesterday);
        } else if (DateUtils.isToday(date - dayMilli)) {
            datefeature = context.getResources().getString(R.string.local_file_tomorrow);//明天
        } else {
            datefeature = (String) android.text.format.DateFormat.format("yyyy-MM-dd", date);
        }
        return datefeature;
    }

    /**
     * Gives coarse "time ago" text. Under an hour, the minute count is rounded down to a bucket
     * (3, 5, 10, 20, or half an hour). From one to 23 whole hours it shows the hour count. From 24
     * hours on it shows the plain date.
     */
    public static String getCommentDate(Context context, long creattime) {
        

        long curTime = System.currentTimeMillis();
        long commentTime = creattime;
        String datefeature = "";
        long timeSpent = curTime - commentTime;
        if (timeSpent > 0) {
            long timeSpenttmp = 0;
            if (timeSpent >= 60 * minuteMilli) {
                // >=1小时

                timeSpenttmp = (timeSpent / hourMilli);
                // Here the hour count is floored. For example, 90 minutes gives 1 and takes the
                // singular resource, 150 minutes gives 2 and takes the plural, and 1500 minutes
                // gives 25, which falls to the date branch.
                if (timeSpenttmp < 24) {
                    // 大于1小时，小于24小时
                    if (timeSpenttmp > 1) {

                        datefeature = timeSpenttmp + context.getResources().getString(R.string.local_file_hour_agos);
                    } else {
                        datefeature = timeSpenttmp + context.getResources().getString(R.string.local_file_hour_ago);
                    }

                } else {
                    // 大于24小时

                    datefeature = (String) android.text.format.DateFormat.format("yyyy-MM-dd",
                                                                                  creattime);
                }

            } else {
                // <1小时
                timeSpenttmp = (timeSpent / minuteMilli);

                // These checks run from largest to smallest, so the first threshold met wins. For
                // example, 14 minutes fails the 30 and 20 checks, passes the 10 check, and shows
                // "10" plus the minutes-ago text. Anything under 3 minutes counts as just now.
                if (timeSpenttmp >= 30) {
                    datefeature = context.getResources().getString(R.string.local_file_helf_hour_ago);
                } else if (timeSpenttmp >= 20) {
                    datefeature = 20 + context.getResources().getString(R.string.local_file_minute_ago);
                } else if (timeSpenttmp >= 10) {
                    datefeature = 10 + context.getResources().getString(R.string.local_file_minute_ago);
                } else if (timeSpenttmp >= 5) {
                    datefeature = 5 + context.getResources().getString(R.string.local_file_minute_ago);
                } else if (timeSpenttmp >= 3) {
                    datefeature = 3 + context.getResources().getString(R.string.local_file_minute_ago);
                } else {
                    datefeature = context.getResources().getString(R.string.local_file_just_now);//刚刚
                }

            }

        } else {
            // A zero or negative gap means creattime is now or in the future, and it is also shown
            // as just now.
            datefeature = context.getResources().getString(R.string.local_file_just_now);//刚刚
        }

        return datefeature;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The number is turned into a
     * String and matched to a name: string resources when the locale language is Chinese,
     * otherwise fixed English names. If nothing matches, the number itself is returned.
     */
    public static String getWeekDate(Context context, long creattime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(creattime);
        String weekDate = "";
        String datefeature = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if (isLocalCN(context)) {
            if ("1".equals(datefeature)) {
                weekDate = context.getString(R.string.day);
            } else if ("2".equals(datefeature)) {
                weekDate = context.getString(R.string.monday);

            } else if ("3".equals(datefeature)) {
                weekDate = context.getString(R.string.tuesday);
            } else if ("4".equals(datefeature)) {
                weekDate = context.getString(R.string.wednesday);

            } else if ("5".equals(datefeature)) {
                weekDate = context.getString(R.string.thursday);
            } else if ("6".equals(datefeature)) {
                weekDate = context.getString(R.string.friday);

            } else if ("7".equals(datefeature)) {
                weekDate = context.getString(R.string.saturday);

            } else {
                weekDate = datefeature;
            }
        } else {
            if ("1".equals(datefeature)) {
                weekDate = "Sunday";
            } else if ("2".equals(datefeature)) {
                weekDate = "Monday";

            } else if ("3".equals(datefeature)) {
                weekDate = "Tuesday";
            } else if ("4".equals(datefeature)) {
                weekDate = "Wednesday";

            } else if ("5".equals(datefeature)) {
                weekDate = "Thursday";
            } else if ("6".equals(datefeature)) {
                weekDate = "Friday";

            } else if ("7".equals(datefeature)) {
                weekDate = "Saturday";

            } else {
                weekDate = datefeature;
            }
        }

        return weekDate;
    }

    /**
     * Only the language code is checked, so every region that uses "zh" counts, whatever its
     * script or country.
     */
    private static boolean isLocalCN(Context mContext) {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            return true;
        } else
            return false;

    }

    //    得到月份中的日期
    public static String getDayOfMonthString(long time) {
        return String.valueOf(getDayOfMonthInt(time));

    }

    public static int getDayOfMonthInt(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Calendar.MONTH starts at 0, so 1 is added. No field is zero-padded: month 3, day 5 comes out
     * as year-3-5, not year-03-05.
     */
    public static String getShortDate(long date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return String.valueOf(c.get(Calendar.YEAR))
                + "-"
                + String.valueOf((c.get(Calendar.MONTH) + 1))
                + "-"
                + String.valueOf(c.get(Calendar.DATE));
    }

    /**
     * Gives only month-day, such as 3-5, in the default time zone. The year is read but not used
     * in the result.
     */
    public static String getDate(long date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        String yeard = String.valueOf(c.get(Calendar.YEAR));
        return String.valueOf((c.get(Calendar.MONTH) + 1))
                + "-"
                + String.valueOf(c.get(Calendar.DATE));
    }

    public static int getDay(long date) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return c.get(Calendar.DATE);
    }

    public static String getAllDate(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return String.valueOf(c.get(Calendar.YEAR))
                + "-"
                + String.valueOf((c.get(Calendar.MONTH) + 1))
                + "-"
                + String.valueOf(c.get(Calendar.DATE));
    }

    /**
     * Takes a 1-based month. Calendar.set reads that number as the next month, 0-based, on its
     * first day, and stepping back one day lands on the last day of the month asked for. For
     * example, month 3 sets the 1st of April, steps back to March 31, and returns 31. February
     * gives 28 or 29 depending on the year.
     */
    public static int getAllDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, 1);
        c.add(Calendar.DATE, -1);
        return c.get(Calendar.DATE);
    }
    
    
    
    

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime(long date) {
        // A new SimpleDateFormat is made on each call, because the class keeps mutable state while
        // formatting and an instance shared between threads can corrupt results.
        Date dt = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dt);
    }


    /**
     * 根据时间戳返回具体日期（整型）
     * @param date
     * @return 时间戳转换后的日期
     */
    public static int getDayInMonth(long date){

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return c.get(Calendar.DATE);
    }


    /**
     * If the pattern is not valid, the SimpleDateFormat constructor throws
     * IllegalArgumentException, and this method lets it through.
     */
    public static String getDateTime(long time, String pattern) {
        Date dt = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(dt);
    }

    public static int getYear(long time) {
        return getDateFieldValue(time, Calendar.YEAR);
    }

    /**
     * Returns Calendar's 0-based month, so January is 0. Add 1 before showing it.
     */
    public static int getMonth(long time) {
        return getDateFieldValue(time, Calendar.MONTH);
    }

    public static int getHour(long time) {
        return getDateFieldValue(time, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long time) {
        return getDateFieldValue(time, Calendar.MINUTE);
    }

    public static String getTimeStringDefaultPattern(long time) {
        return getTimeString(time, PATTERN_YMD_HMS_1);
    }

    public static String getTimeStringMDPattern(long time) {
        return getTimeString(time, PATTERN_MD);
    }

    /**
     * The month is 0-based, as Calendar expects. Calendar.set leaves MILLISECOND at whatever the
     * current instant had, so the result carries that fraction of a second.
     */
    public static long getTimeMillis(int year, int month, int date, int hour, int minute,
                                     int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, date, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public static long getTimeSeconds(int year, int month, int date, int hour, int minute,
                                      int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, date, hour, minute, second);
        // The seconds are kept as a long, so times beyond Integer.MAX_VALUE seconds are
        // returned as they are.
        return calendar.getTimeInMillis() / 1000;

    }

    /**
     * Midnight at the start of the current day, in the default time zone.
     */
    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Unlike getTimeMillis, this takes a 1-based month and subtracts 1. The default Calendar is
     * lenient, so an out-of-range day rolls over: month 4 with date 31 ends up on the 1st of May.
     */
    public static long formatDate(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Used by all four single-field getters, so each call builds a new Calendar in the default
     * zone.
     */
    private static int getDateFieldValue(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }

    private static String getTimeString(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));

    }

    private static String getString(Context context, int resId) {
        return context.getResources().getString(resId);

    }

    /**
     * 两个时间相差距离多少天多少小时多少分多少秒
     *
     * @param startTime 时间参数 1 毫秒
     * @param endTime   时间参数 2 毫秒
     * @return 相差的整天数
     */
    public static long dateDiff(long startTime, long endTime) {
        long days = 0;
        try {
            Log.w("dateDiff", "startTime：" + startTime + ",endTime=" + endTime);
            // The day count uses long division, which truncates toward zero. A 36-hour gap gives
            // 1, and a gap of −36 hours gives −1. The log line breaks the same gap into hours,
            // minutes and seconds, but only the day count is returned.
            long diff = endTime - startTime;

            days = diff / (1000 * 60 * 60 * 24);
            Log.w("dateDiff", "时间相差：" + (diff / (1000 * 60 * 60 * 24)) + "天"
                    + ((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)) + "小时"
                    + ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60) + "分钟"
                    + (((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000
                    + "秒。");
        } catch (Exception e) {
            // If anything throws, the stack trace is printed and 0 days is returned.
            e.printStackTrace();
            days = 0;
        }
        return days;
    }

    /**
     * 两个时间相差距离多少天多少小时多少分多少秒
     *
     * @param startTime 时间参数 1 毫秒
     * @param endTime   时间参数 2 毫秒
     * @return 相差的天数（含小数）
     */
    public static float dateDiff2(long startTime, long endTime) {
        float days = 0;
        try {
            Log.w("dateDiff", "startTime：" + startTime + ",endTime=" + endTime);
            // The gap is converted to float before dividing, so part-days are kept. For example,
            // 36 hours gives 1.5.
            float diff = endTime - startTime;

            days = diff / (1000 * 60 * 60 * 24);
            Log.w("dateDiff", "时间相差：" + (diff / (1000 * 60 * 60 * 24)) + "天"
                    + ((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)) + "小时"
                    + ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60) + "分钟"
                    + (((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000
                    + "秒。");
        } catch (Exception e) {
            e.printStackTrace();
            days = 0;
        }
        return days;
    }
}
