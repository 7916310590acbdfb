/*
 * Holds a repeating weekly time window: seven on/off day flags indexed Monday (0) through Sunday
 * (6), plus a start and end hour and minute. The preset setters write the flags in bulk, and the
 * matching is-checks test for those exact patterns. getRepeatString runs those checks in a fixed
 * order to pick a summary label. getTimeString formats the window and marks an end that falls on
 * the next day. Both text methods read strings from the application's resources, so the
 * application object must be available when they run.
 */
package com.belvilix.settings.timespan;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class RepeatTimeSpanBean implements Serializable {
    private static final String TAG = RepeatTimeSpanBean.class.getSimpleName();
    private static final int DAYS_COUNT = 7;
    public static final int MONDAY = 0;
    public static final int TUESDAY = 1;
    public static final int WEDNESDAY = 2;
    public static final int THURSDAY = 3;
    public static final int FRIDAY = 4;
    public static final int SATURDAY = 5;
    public static final int SUNDAY = 6;

    /**
     * One flag per day, with the index matching the day constants above; the constructor and
     * setDaySwitches(boolean[]) always create seven-element arrays, and getDaySwitches hands out
     * this same array, so a caller writing into it changes the bean.
     */
    boolean[] daySwitches;

    /**
     * Hours and minutes are stored as given with no range check; an end earlier than the start is
     * treated by getTimeString as a window that crosses midnight.
     */
    int startHour = 0;

    int endHour = 0;

    int startMinute = 0;

    int endMinute = 0;

    public RepeatTimeSpanBean() {
        daySwitches = new boolean[DAYS_COUNT];
        Arrays.fill(daySwitches, false);
    }

    /**
     * day must be one of the day constants; any other index throws ArrayIndexOutOfBoundsException.
     */
    public void setDaySwitches(int day, boolean isOpen) {
        daySwitches[day] = isOpen;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEnableWeekDays() {
        for (int i = 0; i < DAYS_COUNT; i++) {
            // Indexes 0 to 4 (Monday to Friday) become true, and 5 and 6 become false.
            daySwitches[i] = i < SATURDAY;
        }
    }

    public void setEnableWeekends() {
        for (int i = 0; i < DAYS_COUNT; i++) {
            daySwitches[i] = i >= SATURDAY;
        }
    }

    public void setDisableAllDays() {
        for (int i = 0; i < DAYS_COUNT; i++) {
            daySwitches[i] = false;
        }
    }

    public void setEnableAllDays() {
        for (int i = 0; i < DAYS_COUNT; i++) {
            daySwitches[i] = true;
        }
    }

    public boolean isEnableAllDays() {
        for (int i = 0; i < DAYS_COUNT; i++) {
            if (!daySwitches[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when Monday to Friday are all on and both weekend days are off; the weekend loop
     * still runs after a weekday is found off, but the result is false either way.
     */
    public boolean isEnableWeekDays() {
        boolean isWorkday = true;
        for (int i = 0; i < SATURDAY; i++) {
            if (!daySwitches[i]) {
                isWorkday = false;
                break;
            }
        }

        for (int i = SATURDAY; i < DAYS_COUNT; i++) {
            if (daySwitches[i]) {
                return false;
            }
        }
        return isWorkday;
    }

    /**
     * The mirror of isEnableWeekDays: true only when all five weekdays are off and Saturday and
     * Sunday are both on.
     */
    public boolean isEnableWeekends() {
        boolean isWeekend = true;
        for (int i = 0; i < SATURDAY; i++) {
            if (daySwitches[i]) {
                isWeekend = false;
                break;
            }
        }

        for (int i = SATURDAY; i < DAYS_COUNT; i++) {
            if (!daySwitches[i]) {
                return false;
            }
        }
        return isWeekend;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepeatTimeSpanBean that = (RepeatTimeSpanBean) o;
        // Compares the four time fields and the flags element by element; hashCode mixes the same
        // fields, so equal beans hash alike.
        return startHour == that.startHour
                && endHour == that.endHour
                && startMinute == that.startMinute
                && endMinute == that.endMinute
                && Arrays.equals(daySwitches, that.daySwitches);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(startHour, endHour, startMinute, endMinute);
        result = 31 * result + Arrays.hashCode(daySwitches);
        return result;
    }

    /**
     * Makes an independent copy with its own flag array; a null argument logs an error and returns
     * a fresh bean with every day off and all times zero, rather than null.
     */
    public static RepeatTimeSpanBean copyOf(RepeatTimeSpanBean bean) {
        final RepeatTimeSpanBean copied = new RepeatTimeSpanBean();
        if ( bean != null ) {
            copied.startHour = bean.startHour;
            copied.endHour = bean.endHour;
            copied.startMinute = bean.startMinute;
            copied.endMinute = bean.endMinute;
            copied.daySwitches = Arrays.copyOf(bean.daySwitches, bean.daySwitches.length);
        } else {
            Log.e(TAG, "RepeatTimeSpanBean copyOf bean == null");
        }
        return copied;
    }

    public void setEnableOnce() {
        // Leaves the same flag values as setDisableAllDays, but installs a new array, so an array
        // fetched earlier through getDaySwitches no longer tracks this bean.
        daySwitches = new boolean[]{false, false, false, false, false, false, false};
    }

    public boolean isEnableNone() {
        for (boolean daySwitch : daySwitches) {
            if (daySwitch) {
                return false;
            }
        }
        return true;
    }

    public boolean[] getDaySwitches() {
        return daySwitches;
    }

    public void setDaySwitches(boolean[] daySwitches) {
        // Copies the input into a seven-element array, padding a shorter input with false and
        // dropping entries past Sunday; a null array makes Arrays.copyOf throw
        // NullPointerException.
        this.daySwitches = Arrays.copyOf(daySwitches, DAYS_COUNT);
    }

    public CharSequence getTimeString() {
        final String nextDayWarningIfNeeded;
        // The end counts as next day only when it is strictly earlier than the start. For 22:30 to
        // 06:00 the result is "22:30-", then the resource marker, then "06:00". For 08:00 to 08:00
        // there is no marker, because equal minutes are not greater. %02d pads each number to two
        // digits.
        if (startHour > endHour || (startHour == endHour && startMinute > endMinute)) {
            nextDayWarningIfNeeded = VelravikApplication.get().getResources().getString(R.string.next_day_with_braces);
        } else {
            nextDayWarningIfNeeded = "";
        }
        String str = String.format(Locale.getDefault(), "%02d:%02d-%s%02d:%02d", startHour, startMinute, nextDayWarningIfNeeded, endHour, endMinute);
        Log.d(TAG, "getTimeString str = " + str);
        return str;
    }

    public CharSequence getRepeatString() {
        // The order matters: all days is tested first. An all-off array fails both the weekday and
        // weekend checks and reaches the no-repeat label, so getCustomRepeatString only sees mixed
        // patterns such as Monday alone.
        if ( isEnableAllDays() ) {
            return VelravikApplication.get().getResources().getString(R.string.everyday);
        } else if ( isEnableWeekDays() ) {
            return VelravikApplication.get().getResources().getString(R.string.workday);
        } else if ( isEnableWeekends() ) {
            return VelravikApplication.get().getResources().getString(R.string.weekend);
        } else if ( isEnableNone() ) {
            return VelravikApplication.get().getResources().getString(R.string.no_repeat_day);
        } else {
            return getCustomRepeatString();
        }
    }

    private CharSequence getCustomRepeatString() {
        final StringBuilder weekdays = new StringBuilder();
        // Guards the index-to-day switch; a flag array of any other length gets the generic custom
        // label instead of a day list.
        if (daySwitches.length != DAYS_COUNT) {
            return VelravikApplication.get().getResources().getString(R.string.custom);
        }
        // Appends each enabled day's resource name followed by ", ", in Monday-to-Sunday order.
        // With Monday and Wednesday on, the builder holds the Monday name, ", ", the Wednesday
        // name and ", " before trimming.
        for (int i = 0; i < daySwitches.length; i++) {
            if (daySwitches[i]) {
                switch (i) {
                    case MONDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_monday)).append(", ");
                        break;
                    case TUESDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_tuesday)).append(", ");
                        break;
                    case WEDNESDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_wednesday)).append(", ");
                        break;
                    case THURSDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_thursday)).append(", ");
                        break;
                    case FRIDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_friday)).append(", ");
                        break;
                    case SATURDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_saturday)).append(", ");
                        break;
                    case SUNDAY:
                        weekdays.append(VelravikApplication.get().getResources().getString(R.string.calendar_sunday)).append(", ");
                        break;
                    default:
                        break;
                }
            }
        }
        // drop the trailing ", " separator
        if ( weekdays.length() > 2 ) {
            // Cuts only when something was appended; an empty builder is returned as an empty
            // string.
            return weekdays.substring(0, weekdays.length() - 2);
        } else {
            return weekdays.toString();
        }
    }
}
