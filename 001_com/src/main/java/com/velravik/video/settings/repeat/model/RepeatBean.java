/*
 * Holds a serializable list of repeat days and turns any such list into display text. The static
 * checks reduce a list to a seven-bit mask through bitsCalc and compare it with fixed masks, so
 * order and duplicates do not matter. getRepeatString then picks a single label from string
 * resources. For any other set of days it builds a comma-separated list of day names in a fixed
 * Monday-first order. Factory methods build the preset lists, and the instance getRepeatString
 * uses the application object as its Context.
 */
package com.velravik.video.settings.repeat.model;

import android.content.Context;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepeatBean implements Serializable {

    /**
     * Days this plan repeats on; null or empty means it runs once. The constructor and setter
     * store the given reference itself, not a copy.
     */
    List<Weekday> week;


    public RepeatBean(List<Weekday> week) {
        this.week = week;
    }

    public RepeatBean() {
    }

    public String getRepeatString() {
        // Resolves the text with the application object from HQApplication.get() in place of a
        // caller's Context.
        return getRepeatString(HQApplication.get(), week);
    }

    //========================容错 start==================================
    public static boolean isOnce(List<Weekday> week) {
        // Null and empty lists are both treated as a one-time plan.
        return week == null||week.isEmpty();
    }

    public static boolean isEveryday(List<Weekday> week) {
        // 127 has all seven bits set, so any list naming every day matches, for example the six
        // other days plus Monday listed twice.
        return bitsCalc(week) == 127;
    }

    public static boolean isWorkday(List<Weekday> week) {
        // 31 is the five low bits, Monday through Friday, with Saturday and Sunday absent; adding
        // Saturday gives 63, which counts as custom.
        return bitsCalc(week) == 31;
    }

    public static boolean isWeekend(List<Weekday> week) {
        // 96 is 32 plus 64, the Saturday and Sunday bits and nothing else.
        return bitsCalc(week) == 96;
    }

    public static boolean isCustom(List<Weekday> week) {
        // True for any non-empty list whose mask matches none of the three preset masks.
        return !isOnce(week) && !isEveryday(week) && !isWeekend(week) && !isWorkday(week);
    }

    //========================容错   end==================================

    public static String getRepeatString(Context context, List<Weekday> datas) {
        // Checked first, so a null list never reaches datas.size() below.
        if (isOnce(datas))
            return context.getResources().getString(R.string.once);
        // A single-entry list is named directly before any mask check, so [Sunday] yields the
        // Sunday name rather than a preset label.
        if (datas.size() == 1) {
            return getWeekName(context, datas.get(0));
        }
        //说明个数大于1
        if (isEveryday(datas)) {
            return context.getResources().getString(R.string.everyday);
        }
        if (isWorkday(datas))
            return context.getResources().getString(R.string.workday);
        if (isWeekend(datas))
            return context.getResources().getString(R.string.weekend);

        // Anything left, for example Monday and Wednesday (mask 5), is spelled out day by day.
        return traverseWeekdays(context, datas);
    }

    private static String traverseWeekdays(Context context, List<Weekday> weekdays) {
        if (weekdays == null || weekdays.isEmpty())
            return context.getResources().getString(R.string.once);

        StringBuilder stringBuilder = new StringBuilder();
        Weekday weekday;
        // Walks getWeekday(1) through getWeekday(7) rather than the input, so the output follows
        // that fixed order and a day repeated in the input appears once.
        for (int i = 1; i <= 7; i++) {
            weekday = Weekday.getWeekday(i);
            if (weekdays.contains(weekday)) {
                stringBuilder.append(getWeekName(context, weekday));
                stringBuilder.append(",");
            }
        }
        // Drops the trailing comma appended after the last matched name.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    public static String getWeekName(Context context, Weekday weekday) {
        // Stays 0 when the switch matches no case, which the check below turns into an empty
        // string.
        int strRes = 0;
        switch (weekday) {
            case Monday:
                strRes = R.string.monday;
                break;
            case Tuesday:
                strRes = R.string.tuesday;
                break;
            case Wednesday:
                strRes = R.string.wednesday;
                break;
            case Thursday:
                strRes = R.string.thursday;
                break;
            case Friday:
                strRes = R.string.friday;
                break;
            case Saturday:
                strRes = R.string.saturday;
                break;
            case Sunday:
                strRes = R.string.sunday;
                break;
        }
        if (strRes == 0)
            return "";

        return context.getResources().getString(strRes);
    }

    /**
     * Builds a mask with Monday as bit 0 up to Sunday as bit 6, and OR makes duplicates harmless.
     * Example: [Monday, Friday] gives 1 | 16 = 17. Null or empty input gives 0.
     */
    private static int bitsCalc(List<Weekday> datas) {
        int count = 0;
        if (datas != null && !datas.isEmpty()) {
            for (Weekday weekday : datas) {
                if (weekday == Weekday.Monday)
                    count = count | 0b1;
                else if (weekday == Weekday.Tuesday)
                    count = count | 0b10;
                else if (weekday == Weekday.Wednesday)
                    count = count | 0b100;
                else if (weekday == Weekday.Thursday)
                    count = count | 0b1000;
                else if (weekday == Weekday.Friday)
                    count = count | 0b10000;
                else if (weekday == Weekday.Saturday)
                    count = count | 0b100000;
                else if (weekday == Weekday.Sunday)
                    count = count | 0b1000000;
            }
        }
        return count;
    }

    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    public static RepeatBean everyday() {
        // Days are added Monday to Sunday, and SelectWeekActivity uses this order for its row
        // labels.
        List<Weekday> week = new ArrayList<>();
        week.add(Weekday.Monday);
        week.add(Weekday.Tuesday);
        week.add(Weekday.Wednesday);
        week.add(Weekday.Thursday);
        week.add(Weekday.Friday);
        week.add(Weekday.Saturday);
        week.add(Weekday.Sunday);
        return new RepeatBean(week);
    }

    public static RepeatBean workday() {
        List<Weekday> week = new ArrayList<>();
        week.add(Weekday.Monday);
        week.add(Weekday.Tuesday);
        week.add(Weekday.Wednesday);
        week.add(Weekday.Thursday);
        week.add(Weekday.Friday);
        return new RepeatBean(week);
    }

    public static RepeatBean weekend() {
        List<Weekday> week = new ArrayList<>();
        week.add(Weekday.Saturday);
        week.add(Weekday.Sunday);
        return new RepeatBean(week);
    }

    public static RepeatBean custom() {
        // Starts with an empty list, so until days are set isOnce treats it the same as once().
        List<Weekday> week = new ArrayList<>();
        return new RepeatBean(week);
    }

    public static RepeatBean once() {
        List<Weekday> week = new ArrayList<>();
        return new RepeatBean(week);
    }


}
