/*
 * Static helpers for calendar screens: localized weekday and month names from string resources,
 * lists of dates spaced one day apart, and the local midnight of a given instant. The name lookups
 * accept the numbering java.util.Calendar uses and throw IllegalArgumentException outside it.
 * Nothing is cached or shared between calls.
 */
package com.belvilix.main.new_calendar;

import android.content.Context;
import android.content.res.Resources;

import com.garviza.video.plugin.db001.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeDateUtils {
    /**
     * week follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; 0 or 8 throws.
     */
    public static String getWeekDesc(Context context, int week) {
        Resources resources = context.getResources();
        switch (week) {
            case 1:
                return resources.getString(R.string.calendar_sunday);
            case 2:
                return resources.getString(R.string.calendar_monday);
            case 3:
                return resources.getString(R.string.calendar_tuesday);
            case 4:
                return resources.getString(R.string.calendar_wednesday);
            case 5:
                return resources.getString(R.string.calendar_thursday);
            case 6:
                return resources.getString(R.string.calendar_friday);
            case 7:
                return resources.getString(R.string.calendar_saturday);
            default:
                throw new IllegalArgumentException("week(1-7):" + week);
        }
    }

    /**
     * month is 0-based as in Calendar.MONTH, so 0 gives January and 12 throws.
     */
    public static String getMonthDesc(Context context, int month) {
        Resources resources = context.getResources();
        switch (month) {
            case 0:
                return resources.getString(R.string.calendar_january);
            case 1:
                return resources.getString(R.string.calendar_february);
            case 2:
                return resources.getString(R.string.calendar_march);
            case 3:
                return resources.getString(R.string.calendar_april);
            case 4:
                return resources.getString(R.string.calendar_may);
            case 5:
                return resources.getString(R.string.calendar_june);
            case 6:
                return resources.getString(R.string.calendar_july);
            case 7:
                return resources.getString(R.string.calendar_august);
            case 8:
                return resources.getString(R.string.calendar_september);
            case 9:
                return resources.getString(R.string.calendar_october);
            case 10:
                return resources.getString(R.string.calendar_november);
            case 11:
                return resources.getString(R.string.calendar_december);
            default:
                throw new IllegalArgumentException("month(0-11):" + month);
        }
    }

    /**
     * Includes end and keeps start's time of day: a start on day 1 at 10:00 and an end on day 3 at
     * 09:00 give day 1 and day 2 at 10:00, because day 3 at 10:00 is past end. A start after end
     * gives an empty list.
     */
    public static List<Date> getDaysBetweenDates(Date start, Date end) {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        while (calendar.getTimeInMillis() <= end.getTime()) {
            Date result = calendar.getTime();
            dates.add(result);
            // Adds a calendar day rather than 24 hours, so the local time of day stays the same
            // across daylight saving changes.
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Moves the caller's start Calendar forward past end as a side effect; clones are stored so
     * each entry keeps its own day, while end is only read.
     */
    public static List<Calendar> getDaysBetweenDates(Calendar start, Calendar end) {
        List<Calendar> dates = new ArrayList<Calendar>();
        while (start.getTimeInMillis() <= end.getTimeInMillis()) {
            dates.add((Calendar) start.clone());
            start.add(Calendar.DATE, 1);
        }
        return dates;
    }


    /**
     * Sets the time fields of the default time zone to 0, so 14:30:15.250 becomes local midnight,
     * also on a daylight saving switch day.
     */
    public static long getZeroMomentOfThisDay(long timeInMills) {
        // Calendar.getInstance uses the default time zone, so the result is midnight in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMills));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        int mills = calendar.get(Calendar.MILLISECOND);
        // Clearing these four fields keeps year, month and day, and getTimeInMillis then
        // recomputes the instant: 23:59:59.999 gives 00:00 of that same day, not of the next.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
