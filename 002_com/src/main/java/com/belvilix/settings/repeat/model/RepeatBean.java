/*
 * Sorts a list of repeat weekdays into one of five kinds (once, everyday, workday, weekend or
 * custom) and builds a localized label for it. The static checks pack the list into a seven-bit
 * mask with bitsCalc and compare it with fixed values, so the order of days and any duplicates do
 * not matter. getRepeatString picks the label from those checks, and the factory methods build
 * preset lists.
 */
package com.belvilix.settings.repeat.model;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepeatBean implements Serializable {

    /**
     * May be null; a null list and an empty list both mean once. The constructor and setWeek store
     * the caller's list reference as given.
     */
    List<Weekday> week;

    public RepeatBean(List<Weekday> week) {
        this.week = week;
    }

    public RepeatBean() {

    }

    public String getRepeatString() {
        // Passes the held list to the static overload, with VelravikApplication.get() as the
        // Context for resource lookup.
        return getRepeatString(VelravikApplication.get(), week);
    }

    public static boolean isOnce(List<Weekday> week) {
        return week == null || week.isEmpty();
    }

    // Monday through Sunday
    public static boolean isEveryday(List<Weekday> week) {
        // 127 is 1+2+4+8+0x10+0x20+0x40, so all seven bits must be set; a list with every day plus
        // a repeat still gives 127.
        return bitsCalc(week) == 127;
    }

    // Monday through Friday
    public static boolean isWorkday(List<Weekday> week) {
        // 31 is 1+2+4+8+0x10; adding Saturday makes the mask 63, so the list no longer counts as
        // workday.
        return bitsCalc(week) == 31;
    }

    // Saturday and Sunday
    public static boolean isWeekend(List<Weekday> week) {
        // 96 is 0x20|0x40; a Friday in the list gives 112 and fails the check.
        return bitsCalc(week) == 96;
    }

    public static boolean isCustom(List<Weekday> week) {
        // For example, [Monday, Wednesday] gives mask 5, which matches no preset, so it counts as
        // custom.
        return !isOnce(week) && !isEveryday(week) && !isWeekend(week)
                && !isWorkday(week);
    }

    public static String getRepeatString(Context context, List<Weekday> week) {
        if (isOnce(week)) {
            return context.getResources().getString(R.string.once);
        }
        // The size check comes before the preset checks, so a one-day list shows that day's name.
        // It cannot throw because isOnce has already ruled out null and empty lists.
        if (week.size() == 1) {
            return getWeekName(context, week.get(0));
        }
        if (isEveryday(week)) {
            return context.getResources().getString(R.string.everyday);
        } else if (isWorkday(week)) {
            return context.getResources().getString(R.string.workday);
        } else if (isWeekend(week)) {
            return context.getResources().getString(R.string.weekend);
        } else
            return traverseWeekdays(context, week);
    }

    private static String traverseWeekdays(Context context, List<Weekday> week) {
        if (week == null || week.isEmpty()) {
            return context.getResources().getString(R.string.once);
        } else {//custom
            StringBuilder sbRepeat = new StringBuilder();
            // Names come out in the order Weekday.getWeekday gives for 1 to 7, not in list order,
            // and a day listed twice is named once.
            for (int i = 1; i <= 7; i++) {
                Weekday weekday = Weekday.getWeekday(i);
                if (week.contains(weekday)) {
                    sbRepeat.append(getWeekName(context, weekday));
                    sbRepeat.append(",");
                }
            }
            // Drops the comma after the last name, so [Wednesday, Monday] gives Monday's name, a
            // comma, then Wednesday's.
            sbRepeat.deleteCharAt(sbRepeat.length() - 1);
            return sbRepeat.toString();
        }
    }

    public static String getWeekName(Context context,Weekday weekday) {
        // Stays 0 for any Weekday constant the switch does not list, which makes the method return
        // an empty string.
        int stringId=0;
        switch (weekday){
            case Monday:
                stringId=R.string.monday;
                break;
            case Tuesday:
                stringId=R.string.tuesday;
                break;
            case Wednesday:
                stringId=R.string.wednesday;
                break;
            case Thursday:
                stringId=R.string.thursday;
                break;
            case Friday:
                stringId=R.string.friday;
                break;
            case Saturday:
                stringId=R.string.saturday;
                break;
            case Sunday:
                stringId=R.string.sunday;
                break;
        }
        return stringId==0?"":context.getResources().getString(stringId);
    }

    // One bit per day, Monday as the lowest bit
    private static int bitsCalc(List<Weekday> week) {
        // A null or empty list gives 0; for example, [Saturday, Sunday, Saturday] gives 0x20|0x40
        // = 96.
        int bits = 0;
        if (week != null && !week.isEmpty()) {
            for (Weekday weekday : week) {
                if (weekday == Weekday.Monday)
                    bits |= 1;
                else if (weekday == Weekday.Tuesday)
                    bits |= 2;
                else if (weekday == Weekday.Wednesday)
                    bits |= 4;
                else if (weekday == Weekday.Thursday)
                    bits |= 8;
                else if (weekday == Weekday.Friday)
                    bits |= 0x10;
                else if (weekday == Weekday.Saturday)
                    bits |= 0x20;
                else if (weekday == Weekday.Sunday)
                    bits |= 0x40;
            }
        }
        return bits;
    }

    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    public static RepeatBean everyday() {
        // Each factory returns a new mutable ArrayList, so callers can edit it without affecting
        // other beans.
        List<Weekday> l = new ArrayList<>();
        l.add(Weekday.Monday);
        l.add(Weekday.Tuesday);
        l.add(Weekday.Wednesday);
        l.add(Weekday.Thursday);
        l.add(Weekday.Friday);
        l.add(Weekday.Saturday);
        l.add(Weekday.Sunday);
        return new RepeatBean(l);
    }

    public static RepeatBean workday() {
        List<Weekday> l = new ArrayList<>();
        l.add(Weekday.Monday);
        l.add(Weekday.Tuesday);
        l.add(Weekday.Wednesday);
        l.add(Weekday.Thursday);
        l.add(Weekday.Friday);
        return new RepeatBean(l);
    }

    public static RepeatBean weekend() {
        List<Weekday> l = new ArrayList<>();
        l.add(Weekday.Saturday);
        l.add(Weekday.Sunday);
        return new RepeatBean(l);
    }

    public static RepeatBean custom() {
        // Custom and once both start from an empty list, so isOnce treats both as once until days
        // are added.
        return new RepeatBean(new ArrayList<Weekday>());
    }

    public static RepeatBean once() {
        return new RepeatBean(new ArrayList<Weekday>());
    }
}
