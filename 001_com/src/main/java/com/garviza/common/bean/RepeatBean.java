/*
 * Wraps a list of weekdays for a repeating schedule and turns such lists into labels from string
 * resources. Static helpers classify a list through a seven-bit mask as once (null or empty),
 * every day, workdays, weekend or custom. getRepeatString tests these in a fixed order and falls
 * back to a comma-joined list of day names. The NoOnce variants differ only in the label used for
 * an empty list. getRepeatString and getRepeatStringNoOnce on an instance apply the static
 * versions to this bean's list, using the application as Context.
 */
package com.garviza.common.bean;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.common.R;
import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepeatBean implements Serializable {
    /**
     * May be null after the no-argument constructor; the label methods treat null as once.
     */
    List<Weekday> week;

    public RepeatBean(List<Weekday> week) {
        this.week = week;
    }

    /**
     * Sets bit 0 for Monday up to bit 6 for Sunday, so order and duplicates make no difference:
     * [Saturday, Sunday, Sunday] gives 0x20 | 0x40 = 0x60. A null or empty list gives 0.
     */
    private static int bitsCalc(List<Weekday> weekdays) {
        int value = 0x00;
        if (weekdays != null && !weekdays.isEmpty()) {
            for (Weekday weekday : weekdays) {
                if (weekday == Weekday.Monday) {
                    value = value | (1 << 0);
                } else if (weekday == Weekday.Tuesday) {
                    value = value | (1 << 1);
                } else if (weekday == Weekday.Wednesday) {
                    value = value | (1 << 2);
                } else if (weekday == Weekday.Thursday) {
                    value = value | (1 << 3);
                } else if (weekday == Weekday.Friday) {
                    value = value | (1 << 4);
                } else if (weekday == Weekday.Saturday) {
                    value = value | (1 << 5);
                } else if (weekday == Weekday.Sunday) {
                    value = value | (1 << 6);
                }
            }
        }
        return value;
    }

    /**
     * Starts with an empty list, which the classifiers read as once, not custom.
     */
    public static RepeatBean custom() {
        List<Weekday> weekdays = new ArrayList<>();
        return new RepeatBean(weekdays);
    }

    public static RepeatBean everyday() {
        List<Weekday> weekdays = new ArrayList<>();
        weekdays.add(Weekday.Monday);
        weekdays.add(Weekday.Tuesday);
        weekdays.add(Weekday.Wednesday);
        weekdays.add(Weekday.Thursday);
        weekdays.add(Weekday.Friday);
        weekdays.add(Weekday.Saturday);
        weekdays.add(Weekday.Sunday);
        return new RepeatBean(weekdays);
    }

    public static String getWeekName(Context context, Weekday weekday) {
        // Stays 0 for a weekday outside the seven cases. Since 0 is never a valid resource id,
        // that case returns an empty string.
        int str = 0;
        switch (weekday) {
            case Monday:
                str = R.string.calendar_monday;
                break;
            case Tuesday:
                str = R.string.calendar_tuesday;
                break;
            case Wednesday:
                str = R.string.calendar_wednesday;
                break;
            case Thursday:
                str = R.string.calendar_thursday;
                break;
            case Friday:
                str = R.string.calendar_friday;
                break;
            case Saturday:
                str = R.string.calendar_saturday;
                break;
            case Sunday:
                str = R.string.calendar_sunday;
                break;
        }
        if (str == 0) {
            return "";
        }
        return context.getResources().getString(str);
    }

    public static String getWeekString(Context context, List<Weekday> weekdays) {
        // The list must be non-null, since size is read before any check. Unlike getRepeatString,
        // workday and weekend sets are listed by name, and an empty list yields the once label
        // through traverseWeekdays.
        if (weekdays.size() == 1) {
            return RepeatBean.getWeekName(context, weekdays.get(0));
        } else {
            if (isEveryday(weekdays)) {
                return context.getResources().getString(R.string.everyday);
            } else {
                return traverseWeekdays(context, weekdays);
            }
        }
    }

    private static String traverseWeekdays(Context context, List<Weekday> weekdays) {
        if (weekdays != null && !weekdays.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            // Days come out in the order getWeekday(1) to getWeekday(7) returns them, not in list
            // order. A day repeated in the list appears only once.
            for (int i = 1; i <= 7; i++) {
                Weekday weekday = Weekday.getWeekday(i);
                if (weekdays.contains(weekday)) {
                    stringBuilder.append(RepeatBean.getWeekName(context, weekday));
                    stringBuilder.append(",");
                }
            }

            // Drops the comma after the last name.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } else {
            // An empty or null list gives the once label here; the NoOnce variant below uses the
            // not-set label instead.
            return context.getResources().getString(R.string.once);
        }
    }

    private static String traverseWeekdaysNoOnce(Context context, List<Weekday> weekdays) {
        if (weekdays != null && !weekdays.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 1; i <= 7; i++) {
                Weekday weekday = Weekday.getWeekday(i);
                if (weekdays.contains(weekday)) {
                    stringBuilder.append(RepeatBean.getWeekName(context, weekday));
                    stringBuilder.append(",");
                }
            }

            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } else {
            return context.getResources().getString(R.string.setting_push_msg_type_not_set);
        }
    }

    public static RepeatBean weekend() {
        List<Weekday> weekdays = new ArrayList<>();
        weekdays.add(Weekday.Saturday);
        weekdays.add(Weekday.Sunday);
        return new RepeatBean(weekdays);
    }

    public static RepeatBean workday() {
        List<Weekday> weekdays = new ArrayList<>();
        weekdays.add(Weekday.Monday);
        weekdays.add(Weekday.Tuesday);
        weekdays.add(Weekday.Wednesday);
        weekdays.add(Weekday.Thursday);
        weekdays.add(Weekday.Friday);
        return new RepeatBean(weekdays);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepeatBean that = (RepeatBean) o;
        // Compares element by element in order, so [Saturday, Sunday] and [Sunday, Saturday]
        // differ here even though both count as weekend. hashCode uses the list's hash, which is
        // also order-sensitive.
        if (this.getWeek().size() != that.getWeek().size()) return false;
        for (int i = 0; i < this.getWeek().size(); i++) {
            if (this.getWeek().get(i) != that.getWeek().get(i)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return week != null ? week.hashCode() : 0;
    }

    // For bean use
    public String getRepeatString() {
        return getRepeatString(VelravikApplication.get(), week);
    }

    public String getRepeatStringNoOnce() {
        return getRepeatStringNoOnce(VelravikApplication.get(), week);
    }

    public static String getRepeatString(Context context, List<Weekday> weekdays) {
        // Checked first, so a null list never reaches size below.
        if (isOnce(weekdays)) {
            return context.getResources().getString(R.string.once);
        } else {
            // A single day shows its own name before the set checks. For example, [Saturday] gives
            // the Saturday label rather than weekend, which needs both weekend days.
            if (weekdays.size() == 1) {
                return RepeatBean.getWeekName(context, weekdays.get(0));
            } else if (isEveryday(weekdays)) {
                return context.getResources().getString(R.string.everyday);
            } else if (isWorkday(weekdays)) {
                return context.getResources().getString(R.string.workday);
            } else if (isWeekend(weekdays)) {
                return context.getResources().getString(R.string.weekend);
            } else {
                return traverseWeekdays(context, weekdays);
            }
        }
    }

    public static String getRepeatStringNoOnce(Context context, List<Weekday> weekdays) {
        if (isOnce(weekdays)) {
            return context.getResources().getString(R.string.setting_push_msg_type_not_set);
        } else {
            if (weekdays.size() == 1) {
                return RepeatBean.getWeekName(context, weekdays.get(0));
            } else if (isEveryday(weekdays)) {
                return context.getResources().getString(R.string.everyday);
            } else if (isWorkday(weekdays)) {
                return context.getResources().getString(R.string.workday);
            } else if (isWeekend(weekdays)) {
                return context.getResources().getString(R.string.weekend);
            } else {
                return traverseWeekdaysNoOnce(context, weekdays);
            }
        }
    }

    public RepeatBean() {
    }

    /**
     * A single day also counts as custom, since only the four named sets are excluded: [Monday]
     * gives true.
     */
    public static boolean isCustom(List<Weekday> weekdays) {
        return !isOnce(weekdays) && !isEveryday(weekdays) && !isWeekend(weekdays) && !isWorkday(weekdays);
    }

    public static boolean isEveryday(List<Weekday> weekdays) {
        // 0x7F has all seven bits set, so the seven days in any order, with or without duplicates,
        // match.
        return bitsCalc(weekdays) == 0x7F;
    }

    public static boolean isOnce(List<Weekday> weekdays) {
        return weekdays == null || weekdays.isEmpty();
    }

    public static boolean isWeekend(List<Weekday> weekdays) {
        return bitsCalc(weekdays) == (0x20 | 0x40);
    }

    public static boolean isWorkday(List<Weekday> weekdays) {
        return (bitsCalc(weekdays) == (0x01 | 0x02 | 0x04 | 0x08 | 0x010));
    }

    public static RepeatBean once() {
        return new RepeatBean(new ArrayList<>());
    }

    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }
}
