/*
 * A second set of date helpers, several repeating DateTimeUtil's. The other helpers give relative
 * labels from string resources (today, yesterday, minutes or hours ago), weekday names by locale,
 * month lengths, and conversions between timestamps, calendar fields and pattern text. Each method
 * builds a fresh Calendar or formatter in the default time zone, and the only shared state is the
 * static millisecond spans.
 */
package com.belvilix.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.garviza.video.plugin.db001.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String PATTERN_HMS = "HH:mm:ss";
    public static final String PATTERN_YMD_1 = "yyyy-MM-dd";
    public static final String PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_MD = "MM-dd";
    public static final String PATTERN_YMD_HMS_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YMD_HMS_2 = "yyyyMMdd-HHmmss";
    public static final String PATTERN_HM = "HH:mm";
    public static final String PATTERN_YM = "yyyy-MM";
    public static final String PATTERN_YMD_2 = "yyyy/MM/dd HH:mm";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 fits in an int before it is widened to long; hourMilli is
     * 3,600,000 and minuteMilli 60,000.
     */
    static long dayMilli = 1000 * 60 * 60 * 24;
    static long hourMilli = 1000 * 60 * 60;
    static long minuteMilli = 1000 * 60;
    /**
     * This compares calendar days only: each time is formatted to yyyy-MM-dd and parsed back,
     * which drops the time of day. It returns true only when time1's day is later, so two times on
     * the same day give false, and a negative time2 returns false before any parsing.
     */
    public static boolean isAfterTheTime(long time1,long time2){
        if (time2 < 0){
            return false;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = dateFormat.parse(getDateTime(time1,PATTERN_YMD_1));
            date2= dateFormat.parse(getDateTime(time2,PATTERN_YMD_1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1.after(date2)){
            return true;
        }
        return false;
    }
    /**
     * 获取日期字符
     */
    public static String getStrDate(Context context,long dateMsec) {

        // A day is added for the yesterday test because if dateMsec plus one day is today,
        // dateMsec was yesterday; the tomorrow test subtracts a day the same way. The checks run
        // in order and the first match wins.
        if (DateUtils.isToday(dateMsec)) {
            return context.getResources().getString(R.string.local_file_today);

        } else if (DateUtils.isToday(dateMsec + dayMilli)) {
            return context.getResources().getString(R.string.local_file_yesterday);

        } else if (DateUtils.isToday(dateMsec - dayMilli)) {
            return context.getResources().getString(R.string.local_file_tomorrow);
        }

        // Android's DateFormat.format returns a CharSequence, so it is cast to String.
        return (String) DateFormat.format("yyyy-MM-dd", dateMsec);
    }
    /**
     * 获取时间戳离现在的时间距离，几分钟，几小时前，超过一天返回日期
     */
    public static String getCommentDate(Context context,long time){
        long currentTime = System.currentTimeMillis(); //毫秒
        long different = currentTime - time;
        long hour = 1000 * 60 * 60;
        long minute = 1000 * 60;
        long result = 0;
        // A time at or after now (a difference of zero or less) counts as "just now", so future
        // timestamps never show a negative age.
        if (different <= 0) {
            return context.getResources().getString(R.string.local_file_just_now);
        } else if ((different / minute) < 60) { //分
            result = (different / minute);
            // Minutes are bucketed downward: 45 gives the half-hour label, 25 gives "20" plus the
            // minutes-ago text, 7 gives "5", and anything under 3 falls through to "just now".
            if (result >= 30){
                return context.getResources().getString(R.string.local_file_helf_hour_ago);
            }else if (result >= 20) {
                return 20 + context.getResources().getString(R.string.local_file_minute_ago);
            }else if (result >= 10) {
                return 10 + context.getResources().getString(R.string.local_file_minute_ago);
            }else if (result >= 5) {
                return 5 + context.getResources().getString(R.string.local_file_minute_ago);
            }else if (result >= 3) {
                return 3 + context.getResources().getString(R.string.local_file_minute_ago);
            }else {
                return context.getResources().getString(R.string.local_file_just_now);
            }
        } else if ((different / hour) < 24) {     //小时
            result = (different / hour);
            // Whole hours are truncated: 90 minutes gives 1 and the singular text, while 3 hours
            // 50 minutes gives 3 and the plural text.
            if (result > 1) {
                return result + context.getResources().getString(R.string.local_file_hour_agos);
            }else {
                return result + context.getResources().getString(R.string.local_file_hour_ago);
            }
        } else {
            // From 24 hours back the label becomes a plain yyyy-MM-dd date.
            return (String) DateFormat.format("yyyy-MM-dd", time);
        }
    }

    /**
     * 根据时间戳获取星期
     */
    public static String getWeekDate(Context context,long time){
        String  weekDate = "";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so the string always matches one
        // branch below.
        weekDate = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        boolean isChina;
        //是否为中文
        isChina = isLocalCN(context);
        // Only a Chinese locale reads names from resources; every other language gets the English
        // names below, which are written into the code.
        if (isChina) {
            if ("1".equals(weekDate)) {
                weekDate = context.getString(R.string.day);
            } else if ("2".equals(weekDate)) {
                weekDate = context.getString(R.string.monday);
            } else if ("3".equals(weekDate)) {
                weekDate = context.getString(R.string.tuesday);
            } else if ("4".equals(weekDate)) {
                weekDate = context.getString(R.string.wednesday);
            } else if ("5".equals(weekDate)) {
                weekDate = context.getString(R.string.thursday);
            } else if ("6".equals(weekDate)) {
                weekDate = context.getString(R.string.friday);
            } else if ("7".equals(weekDate)) {
                weekDate = context.getString(R.string.saturday);
            }
        } else {
            if ("1".equals(weekDate)) {
                weekDate = "Sunday";
            } else if ("2".equals(weekDate)) {
                weekDate = "Monday";
            } else if ("3".equals(weekDate)) {
                weekDate = "Tuesday";
            } else if ("4".equals(weekDate)) {
                weekDate = "Wednesday";
            } else if ("5".equals(weekDate)) {
                weekDate = "Thursday";
            } else if ("6".equals(weekDate)) {
                weekDate = "Friday";
            } else if ("7".equals(weekDate)) {
                weekDate = "Saturday";
            }
        }
        return weekDate;
    }

    /**
     * 判断是否为中文
     */
    private static boolean isLocalCN(Context context) {
        // Only the language is checked, so any "zh" locale counts, whatever its region.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            return true;
        }
        return false;
    }
    /**
     * 根据时间戳获取天数(得到07号)
     */
    public static String getDayOfMonth(long time){
        String  date = "";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // There is no zero padding, so the 7th gives "7".
        date = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        return date;
    }
    /**
     * 根据时间戳获取例如 2017-2-8
     */
    public static String getShortDate(long time){
        StringBuffer sb = new StringBuffer();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // MONTH is 0-based, hence the +1. No part is padded, so single-digit months and days print
        // as one digit.
        sb.append(String.valueOf(c.get(Calendar.YEAR)))
                .append("-")
                .append(String.valueOf(c.get(Calendar.MONTH)+1))
                .append("-")
                .append(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }
    /**
     * @param year  传入年
     * @param month 传入month，注意月是从0开始返回值比实际月份少1
     * @return
     */
    public static int getAllDayOfMonth(int year,int month){
        Calendar cal = Calendar.getInstance();
        cal.set(year,month,1);// 这里month表示是每个月第1天
        // Stepping back one day from the 1st of month gives the last day of the month before it.
        // So month 1 gives 31, January's length, and month 0 gives 31 from December of the year
        // before. The result is therefore the length of the month whose 1-based number is passed.
        cal.add(Calendar.DAY_OF_MONTH, -1);// 计算month下共多少天
        int maxDay = cal.get(Calendar.DAY_OF_MONTH);//maxDay为一个月的天数
        return maxDay;
    }

    /**
     * The pattern matches PATTERN_YMD_2, and Long.valueOf only boxes the value before it is
     * unboxed again.
     */
    public static String getDateTime(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(Long.valueOf(time));
        String times = formatter.format(date);

        return times;
    }
    public static int getDayInMonth(long times){
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(times);
        return cd.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * The pattern is used as given, so a malformed one throws IllegalArgumentException.
     */
    public static String getDateTime(long time,String pattern){
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = new Date(Long.valueOf(time));
        String times = formatter.format(date);

        return times;
    }

    public static int getYear(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.YEAR);
    }

    public static int getMonth(long timeInMillisecond) {
        return getDateFieldValue(timeInMillisecond, Calendar.MONTH);
    }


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

    private static String getTimeString(long timeInMillisecond, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeInMillisecond));
    }

    public static long getTimeMillis(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute, second);
        return calendar.getTimeInMillis();
    }

    private static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * The milliseconds field keeps the current time's value after set, but the division by 1000
     * below drops it, so the seconds come out exact.
     */
    public static long getTimeSeconds(int year, int month, int day, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hourOfDay, minute, second);
        // month is 0-based, as in getTimeMillis. The seconds are kept as a long, so a count above
        // Integer.MAX_VALUE is returned as it is.
        return calendar.getTimeInMillis()/1000;
    }

    /**
     * Here month is 1-based, since it is written as text and parsed with MM. For example year, 3,
     * 7 becomes "year-03-07 00:00:00", local midnight of the 7th of March. Single digits get a
     * leading 0 so the text matches the pattern.
     */
    public static long formatDate(int year,int month,int day){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder time = new StringBuilder();
        time.append(year).append("-");
        if (month < 10){
            time.append(0);
        }
        time.append(month).append("-");
        if (day < 10){
            time.append(0);
        }
        time.append(day).append(" 00:00:00");
        try {
            return sdf.parse(time.toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure this returns 0, the same value as the epoch instant, so callers
            // can't tell it from a real result.
            return 0L;
        }
    }
}
