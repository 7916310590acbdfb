/*
 * Holds a daily time window (start and end hour and minute) plus seven per-day flags, Monday at
 * index 0 through Sunday at index 6, and turns them into display text. getRepeatString tests the
 * flags against fixed patterns in priority order and otherwise lists the checked days.
 * getTimeString renders the window and marks windows that cross midnight. Most predicates and bulk
 * setters index daySwitches 0–6 directly, so they rely on the array holding at least seven
 * entries; the constructor, setEnableOnce and setDaySwitches(boolean[]) always produce exactly
 * seven. Text lookups go through the application's resources, so the application instance must
 * exist when they run.
 */
package com.garviza.common.bean;

import app.VelravikApplication;

import com.garviza.common.R;
import com.velravik.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * 重复时间段
 * 包含起止时间和周一至周日每天的开关
 */
public class RepeatTimeSpanBean implements Serializable {

    public static final int MONDAY = 0;
    public static final int TUESDAY = 1;
    public static final int WEDNESDAY = 2;
    public static final int THURSDAY = 3;
    public static final int FRIDAY = 4;
    public static final int SATURDAY = 5;
    public static final int SUNDAY = 6;

    /**
     * Length of daySwitches and the bound of the day loops; throughout the class, indices 0–4 are
     * treated as weekdays and 5–6 as the weekend.
     */
    private static final int DAYS_COUNT = 7;

    private static final String TAG = "RepeatTimeSpanBean";
    /**
     * Time fields are stored as given, since no setter here checks ranges, and getTimeString
     * formats whatever values are present as two digits each.
     */
    public int startHour = 0;
    public int endHour = 0;
    public int startMinute = 0;
    public int endMinute = 0;

    /**
     * One flag per day, with the index matching the MONDAY..SUNDAY constants; an all-false array
     * is what setEnableOnce produces and what getRepeatString reports with the no-repeat label.
     */
    public boolean[] daySwitches;

    public RepeatTimeSpanBean() {
        daySwitches = new boolean[DAYS_COUNT];
        Arrays.fill(daySwitches, false);
    }

    /**
     * Builds an independent copy: the scalars are copied and the day array is duplicated, so later
     * flag changes on either bean do not reach the other. For a null argument it logs an error and
     * returns a fresh bean with a 00:00–00:00 window and all days off, rather than returning null.
     */
    public static RepeatTimeSpanBean copyOf(RepeatTimeSpanBean other) {
        RepeatTimeSpanBean repeatTimeSpan = new RepeatTimeSpanBean();
        if (other != null) {
            repeatTimeSpan.startHour = other.startHour;
            repeatTimeSpan.endHour = other.endHour;
            repeatTimeSpan.startMinute = other.startMinute;
            repeatTimeSpan.endMinute = other.endMinute;
            // The copy keeps the source array's length, which is seven unless the public field on
            // the source was reassigned.
            repeatTimeSpan.daySwitches = Arrays.copyOf(other.daySwitches, other.daySwitches.length);
        } else {
            LogUtil.e(TAG, "RepeatTimeSpanBean copyOf bean == null");
        }
        return repeatTimeSpan;
    }

    /**
     * 获取自定义重复的字符串，星期几用逗号分隔
     *
     * @return 星期几用逗号分隔
     */
    private CharSequence getCustomRepeatString() {
        StringBuilder stringBuilder = new StringBuilder();
        // An array of the wrong length cannot be mapped onto the seven day names, so the generic
        // custom label is returned instead of indexing past the end.
        if (daySwitches.length != DAYS_COUNT) {
            return VelravikApplication.get().getResources().getString(R.string.custom);
        }
        // Walks the days from Monday to Sunday, appending each enabled day's localized name
        // followed by ", ". For example, Monday and Wednesday checked gives the Monday label, ",
        // ", the Wednesday label and a trailing ", ".
        for (int index = 0; index < DAYS_COUNT; index++) {
            if (daySwitches[index]) {
                switch (index) {
                    case MONDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_monday));
                        stringBuilder.append(", ");
                        break;
                    case TUESDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_tuesday));
                        stringBuilder.append(", ");
                        break;
                    case WEDNESDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_wednesday));
                        stringBuilder.append(", ");
                        break;
                    case THURSDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_thursday));
                        stringBuilder.append(", ");
                        break;
                    case FRIDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_friday));
                        stringBuilder.append(", ");
                        break;
                    case SATURDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_saturday));
                        stringBuilder.append(", ");
                        break;
                    case SUNDAY:
                        stringBuilder.append(VelravikApplication.get().getResources().getString(R.string.calendar_sunday));
                        stringBuilder.append(", ");
                        break;
                    default:
                        break;
                }
            }
        }
        // Drops the trailing separator. When no day was enabled, the builder is empty and an empty
        // string comes back.
        if (stringBuilder.length() > 2) {
            return stringBuilder.substring(0, stringBuilder.length() - 2);//去掉最后一个逗号
        }
        return stringBuilder.toString();
    }

    /**
     * Two beans are equal when all four time fields match and the day arrays have the same length
     * and contents. hashCode mixes exactly these fields, so equal beans hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepeatTimeSpanBean that = (RepeatTimeSpanBean) o;
        return startHour == that.startHour &&
                endHour == that.endHour &&
                startMinute == that.startMinute &&
                endMinute == that.endMinute &&
                Arrays.equals(daySwitches, that.daySwitches);
    }

    /**
     * Patterns are tried in a fixed order: all days, then Monday–Friday only, then weekend only,
     * then none. A mixed selection such as Monday plus Saturday reaches the custom list. For
     * example, Monday–Friday on with the weekend off yields the workday label, and all seven off
     * yields the no-repeat label.
     */
    public CharSequence getRepeatString() {
        if (isEnableAllDays()) {
            return VelravikApplication.get().getResources().getString(R.string.everyday);
        }

        if (isEnableWeekDays()) {
            return VelravikApplication.get().getResources().getString(R.string.workday);
        }

        if (isEnableWeekends()) {
            return VelravikApplication.get().getResources().getString(R.string.weekend);
        }

        if (isEnableNone()) {
            return VelravikApplication.get().getResources().getString(R.string.no_repeat_day);
        }

        return getCustomRepeatString();
    }

    /**
     * 获取时间段
     *
     * @return String 格式为 hh:mm-[Next day]hh:mm
     */
    public CharSequence getTimeString() {
        // A window crosses midnight when its start is later than its end. For example, 22:00–06:30
        // becomes "22:00-", then the next-day marker, then "06:30". Equal start and end times,
        // such as 08:00–08:00, get no marker.
        String nextDay = startHour > endHour || (startHour == endHour && startMinute > endMinute)
                ? VelravikApplication.get().getResources().getString(R.string.next_day_with_braces) : "";
        int shownEndHour = endHour;
        // An end of 00:00 is shown as 24:00 of the same day, with the marker cleared. So
        // 22:00–00:00 prints "22:00-24:00", and 00:00–00:00 prints "00:00-24:00".
        if (endHour == 0 && endMinute == 0) {
            shownEndHour = 24;//结束时间改成24:00
            nextDay = "";
        }
        String str = String.format(Locale.getDefault(), "%02d:%02d-%s%02d:%02d",
                startHour, startMinute, nextDay, shownEndHour, endMinute);
        LogUtil.d(TAG, "getTimeString str = " + str);
        return str;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(startHour, endHour, startMinute, endMinute);
        result = 31 * result + Arrays.hashCode(daySwitches);
        return result;
    }

    /**
     * 开关状态是否为周一至周五
     *
     * @return true 周一至周五为true 否则false
     */
    public boolean isEnableWeekDays() {
        // True only when indices 0–4 are all on and 5–6 are both off, so Monday through Saturday
        // returns false; each loop stops at the first mismatch.
        boolean isWeeks = true;

        for (int index = 0; index < 5; index++) {
            if (!daySwitches[index]) {
                isWeeks = false;
                break;
            }
        }

        boolean isNotWeekend = true;
        for (int index = 5; index < DAYS_COUNT; index++) {
            if (daySwitches[index]) {
                isNotWeekend = false;
                break;
            }
        }
        return isWeeks && isNotWeekend;
    }

    /**
     * 开关状态是否为周六周日
     *
     * @return true 周六周日为true 否则false
     */
    public boolean isEnableWeekends() {
        // True only when indices 0–4 are all off and 5 and 6 are both on; Saturday alone returns
        // false and falls through to the custom list.
        boolean isNotWeeks = true;

        for (int index = 0; index < 5; index++) {
            if (daySwitches[index]) {
                isNotWeeks = false;
                break;
            }
        }

        boolean isWeekend = true;

        for (int index = 5; index < DAYS_COUNT; index++) {
            if (!daySwitches[index]) {
                isWeekend = false;
                break;
            }
        }
        return isNotWeeks && isWeekend;
    }

    /**
     * Writes a single flag. Position must be 0–6; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setDaySwitches(int position, boolean isChecked) {
        daySwitches[position] = isChecked;
    }

    /**
     * Copies into a new array of exactly seven entries: a shorter input is padded with false, a
     * longer one is truncated, and the caller's array is not shared. A null argument throws
     * NullPointerException.
     */
    public void setDaySwitches(boolean[] checkedDays) {
        daySwitches = Arrays.copyOf(checkedDays, DAYS_COUNT);
    }

    /**
     * 设置为仅执行一次
     */
    public void setEnableOnce() {
        // Replaces the array with a new all-false one rather than clearing it in place, so an
        // array obtained earlier from getDaySwitches keeps its old flags.
        daySwitches = new boolean[]{false, false, false, false, false, false, false}; //false表示不重复，即只执行一次;
    }

    @Override
    public String toString() {
        return "RepeatTimeSpanBean{" +
                "startHour=" + startHour +
                ", endHour=" + endHour +
                ", startMinute=" + startMinute +
                ", endMinute=" + endMinute +
                ", daySwitches=" + Arrays.toString(daySwitches) +
                '}';
    }

    /**
     * Returns the live array, not a copy, so writes to it change this bean's text, equals and
     * hashCode.
     */
    public boolean[] getDaySwitches() {
        return daySwitches;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    /**
     * 开关状态是否为每天
     *
     * @return true 全部为true false 有一个为false 即为false
     */
    public boolean isEnableAllDays() {
        boolean isEnableAllDays = true;
        for (int index = 0; index < DAYS_COUNT; index++) {
            if (!daySwitches[index]) {
                isEnableAllDays = false;
                break;
            }
        }
        return isEnableAllDays;
    }

    /**
     * 判断是否全是false 只执行一次
     *
     * @return 全部为false时为true
     */
    public boolean isEnableNone() {
        // Iterates over whatever length the array has, so an empty array counts as no day enabled.
        boolean isEnableNone = true;
        for (boolean it : daySwitches) {
            if (it) {
                isEnableNone = false;
                break;
            }
        }
        return isEnableNone;
    }

    /**
     * Clears the flags in place, so an array held from getDaySwitches sees the change, unlike
     * setEnableOnce.
     */
    public void setDisableAllDays() {
        for (int index = 0; index < DAYS_COUNT; index++) {
            daySwitches[index] = false;
        }
    }

    public void setEnableAllDays() {
        for (int index = 0; index < DAYS_COUNT; index++) {
            daySwitches[index] = true;
        }
    }

    /**
     * 设置开关为周一至周五
     */
    public void setEnableWeekDays() {
        // Turns indices 0–4 on and 5–6 off, which makes isEnableWeekDays true and getRepeatString
        // return the workday label.
        for (int index = 0; index < DAYS_COUNT; index++) {
            daySwitches[index] = index < 5;
        }
    }

    /**
     * 设置开关为周六周日
     */
    public void setEnableWeekends() {
        for (int index = 0; index < DAYS_COUNT; index++) {
            daySwitches[index] = index >= 5;
        }
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }
}
