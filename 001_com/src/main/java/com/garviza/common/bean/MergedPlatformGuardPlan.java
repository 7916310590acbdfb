/*
 * Combines an all-day plan and two separate SafeGuardPlan entries into one editable schedule: a
 * start time, an end time and seven day switches. The constructor stores the plans, using empty
 * ones in place of nulls, and mergePlans reads times and switches from one or both separate plans.
 * Setters and preset methods then edit the shared merged start/end fields and weekDaySwitches.
 * getFirstSeparatedPlan and getSecondSeparatedPlan rebuild two plans from that state, splitting a
 * span that passes midnight into start to 24:00 and 00:00 to end on the following days.
 */
package com.garviza.common.bean;

import android.annotation.SuppressLint;

import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.TimeZone;

public class MergedPlatformGuardPlan {
    private static final String TAG = MergedPlatformGuardPlan.class.getSimpleName();
    /**
     * Only ever copied into weekDaySwitches and never assigned, so editing the switches cannot
     * alter this constant.
     */
    private static final int[] ALL_DAY_SWITCHES = {1, 1, 1, 1, 1, 1, 1};
    private static final int DAY_REPEAT_OFF = 0;
    private static final int DAY_REPEAT_ON = 1;
    private static final int WEEK_ALL_DAY_COUNT = 7;
    SafeGuardPlan allDayPlan;
    boolean allDayStatus = false;
    /**
     * Starts true only when the given all-day plan is open; the preset and setter methods below
     * change it without touching allDayPlan.
     */
    private boolean isAllDayPlan = false;
    boolean mergePlansStatus = false;
    int mergedEndHour = 0;
    int mergedEndMinute = 0;
    int mergedStartHour = 0;
    int mergedStartMinute = 0;
    SafeGuardPlan firstSeparatePlan;
    int firstSeparatePlanId = 0;
    SafeGuardPlan secondSeparatePlan;
    int secondSeparatePlanId = 0;
    /**
     * One entry per day, either DAY_REPEAT_ON (1) or DAY_REPEAT_OFF (0). The getters copy it out,
     * and setPlanExistOfDays requires exactly seven entries.
     */
    int[] weekDaySwitches;

    public MergedPlatformGuardPlan() {
        this(null, null, null);
    }

    public MergedPlatformGuardPlan(SafeGuardPlan allDayPlan, SafeGuardPlan firstSeparatePlan, SafeGuardPlan secondSeparatePlan) {
        this.weekDaySwitches = new int[WEEK_ALL_DAY_COUNT];
        Arrays.fill(this.weekDaySwitches, DAY_REPEAT_OFF);
        if (allDayPlan != null) {
            this.allDayPlan = allDayPlan;
            this.allDayStatus = allDayPlan.getOpenStatus();
        } else {
            // A missing all-day plan is replaced by an empty one numbered 1; missing separate
            // plans get empty ones and keep id 0.
            this.allDayPlan = new SafeGuardPlan();
            this.allDayPlan.setPlanNo(1);
        }
        if (firstSeparatePlan != null) {
            this.firstSeparatePlan = firstSeparatePlan;
            this.firstSeparatePlanId = firstSeparatePlan.getPlanNo();
        } else {
            this.firstSeparatePlan = new SafeGuardPlan();
        }
        if (secondSeparatePlan != null) {
            this.secondSeparatePlan = secondSeparatePlan;
            this.secondSeparatePlanId = secondSeparatePlan.getPlanNo();
        } else {
            this.secondSeparatePlan = new SafeGuardPlan();
        }
        if (allDayPlan != null && allDayPlan.getOpenStatus()) {
            this.isAllDayPlan = true;
        }
        // Runs only after all three plan fields are set, because mergePlans reads start and keep
        // times from the separate plans.
        mergePlans();
        LogUtil.d(TAG, "pxl||MergedPlatformGuardPlan <init> this = " + toString());
    }

    // Shifts the day switches one day forward, for the part of a plan after midnight.
    private void hackCrossDayExistOfDays(SafeGuardPlan plan) {
        if (plan != null) {
            int[] days = plan.getPlanIntOfDays();
            if (days.length == WEEK_ALL_DAY_COUNT) {
                // Rotates right by one: index 6 wraps to index 0 and every other switch moves up a
                // place, so {1,1,0,0,0,0,0} becomes {0,1,1,0,0,0,0}. Arrays of any other length
                // are written back unchanged.
                int lastDaySwitch = days[6];
                for (int i = days.length - 1; i > 0; i--) {
                    days[i] = days[i - 1];
                }
                days[0] = lastDaySwitch;
            }
            plan.setPlanExistOfDays(days);
        }
    }

    /**
     * A span crosses midnight when the start hour is later than the end hour, or the hours match
     * and the start minute is at or past the end minute. So 20:00 to 06:30 crosses, and so does
     * 08:00 to 08:00.
     */
    private boolean isCrossDayPlan() {
        if (this.mergedStartHour > this.mergedEndHour) {
            return true;
        }
        return this.mergedStartHour == this.mergedEndHour && this.mergedStartMinute >= this.mergedEndMinute;
    }

    private void mergeFromSinglePlan(SafeGuardPlan plan) {
        // Keep time is read as an end clock time, not a length. A time with fewer than two
        // colon-separated parts, such as 8, or with a non-numeric part gives 00:00; any parts
        // after the second are ignored.
        String[] startHourMinute = plan.getStartTime().split(":");
        this.mergePlansStatus = plan.getOpenStatus();
        if (startHourMinute.length < 2) {
            this.mergedStartHour = 0;
            this.mergedStartMinute = 0;
        } else {
            try {
                this.mergedStartHour = Integer.parseInt(startHourMinute[0]);
                this.mergedStartMinute = Integer.parseInt(startHourMinute[1]);
            } catch (NumberFormatException e) {
                this.mergedStartHour = 0;
                this.mergedStartMinute = 0;
            }
        }
        String[] keepHourMinute = plan.getKeepTime().split(":");
        if (keepHourMinute.length < 2) {
            this.mergedEndHour = 0;
            this.mergedEndMinute = 0;
        } else {
            try {
                this.mergedEndHour = Integer.parseInt(keepHourMinute[0]);
                this.mergedEndMinute = Integer.parseInt(keepHourMinute[1]);
            } catch (NumberFormatException e) {
                this.mergedEndHour = 0;
                this.mergedEndMinute = 0;
            }
        }
        // Switches are copied only from a seven-entry array; otherwise the previous
        // weekDaySwitches stay.
        if (plan.getPlanIntOfDays().length == WEEK_ALL_DAY_COUNT) {
            this.weekDaySwitches = Arrays.copyOf(plan.getPlanIntOfDays(), plan.getPlanIntOfDays().length);
        }
    }

    /**
     * Start time, open status and day switches come from startFromPlan; only the end comes from
     * endToPlan's keep time, so the days stay those of the part before midnight.
     */
    private void mergeFromTwoPlan(SafeGuardPlan startFromPlan, SafeGuardPlan endToPlan) {
        if (startFromPlan.getPlanIntOfDays().length == WEEK_ALL_DAY_COUNT) {
            this.weekDaySwitches = Arrays.copyOf(startFromPlan.getPlanIntOfDays(), startFromPlan.getPlanIntOfDays().length);
        }
        this.mergePlansStatus = startFromPlan.getOpenStatus();
        String[] startHourMinute = startFromPlan.getStartTime().split(":");
        if (startHourMinute.length < 2) {
            this.mergedStartHour = 0;
            this.mergedStartMinute = 0;
        } else {
            try {
                this.mergedStartHour = Integer.parseInt(startHourMinute[0]);
                this.mergedStartMinute = Integer.parseInt(startHourMinute[1]);
            } catch (NumberFormatException e) {
                this.mergedStartHour = 0;
                this.mergedStartMinute = 0;
            }
        }
        String[] keepHourMinute = endToPlan.getKeepTime().split(":");
        if (keepHourMinute.length < 2) {
            this.mergedEndHour = 0;
            this.mergedEndMinute = 0;
            return;
        }
        try {
            this.mergedEndHour = Integer.parseInt(keepHourMinute[0]);
            this.mergedEndMinute = Integer.parseInt(keepHourMinute[1]);
        } catch (NumberFormatException e) {
            this.mergedEndHour = 0;
            this.mergedEndMinute = 0;
        }
    }

    private void mergePlans() {
        // The first two branches join a plan ending at 24:00 with one starting at 00:00. With
        // second at 20:00-24:00 and first at 00:00-06:30, the result is 20:00 to 06:30 on the
        // second plan's days. A first plan of 00:00-00:00 counts as empty, so the second is used
        // alone; any other case uses the first alone.
        if ("00:00".equals(this.firstSeparatePlan.getStartTime()) && "24:00".equals(this.secondSeparatePlan.getKeepTime())) {
            mergeFromTwoPlan(this.secondSeparatePlan, this.firstSeparatePlan);
        } else if ("00:00".equals(this.secondSeparatePlan.getStartTime()) && "24:00".equals(this.firstSeparatePlan.getKeepTime())) {
            mergeFromTwoPlan(this.firstSeparatePlan, this.secondSeparatePlan);
        } else if ("00:00".equals(this.firstSeparatePlan.getStartTime()) && "00:00".equals(this.firstSeparatePlan.getKeepTime())) {
            mergeFromSinglePlan(this.secondSeparatePlan);
        } else {
            mergeFromSinglePlan(this.firstSeparatePlan);
        }
    }

    /**
     * Returns a new plan on each call. It is always open, uses firstSeparatePlanId, seven days,
     * the device's default time zone id and a copy of the switches. For 20:00 to 06:30 it covers
     * 20:00 to 24:00; for 08:00 to 18:30 it covers that span as is.
     */
    @SuppressLint({"DefaultLocale"})
    public SafeGuardPlan getFirstSeparatedPlan() {
        SafeGuardPlan plan = new SafeGuardPlan();
        plan.setPlanNo(this.firstSeparatePlanId);
        int[] switches = this.weekDaySwitches;
        plan.setPlanExistOfDays(Arrays.copyOf(switches, switches.length));
        plan.setOpenStatus(true);
        plan.setDays(WEEK_ALL_DAY_COUNT);
        plan.setTimeZone(TimeZone.getDefault().getID());
        if (isCrossDayPlan()) {
            // %02d pads to two digits, so hour 8 and minute 0 give 08:00.
            plan.setStartTime(String.format("%02d:%02d", Integer.valueOf(this.mergedStartHour), Integer.valueOf(this.mergedStartMinute)));
            plan.setKeepTime("24:00");
        } else {
            plan.setStartTime(String.format("%02d:%02d", Integer.valueOf(this.mergedStartHour), Integer.valueOf(this.mergedStartMinute)));
            plan.setKeepTime(String.format("%02d:%02d", Integer.valueOf(this.mergedEndHour), Integer.valueOf(this.mergedEndMinute)));
        }
        LogUtil.d(TAG, "getFirstSeparatedPlan plan = " + plan);
        return plan;
    }

    /**
     * Uses plan number 0 and the times as stored, so a span across midnight comes out with keep
     * time before start time, such as 20:00 and 06:30. No day count or time zone is set.
     */
    @SuppressLint({"DefaultLocale"})
    public SafeGuardPlan getMergedPlan() {
        SafeGuardPlan plan = new SafeGuardPlan();
        plan.setPlanNo(0);
        plan.setOpenStatus(true);
        int[] switches = this.weekDaySwitches;
        plan.setPlanExistOfDays(Arrays.copyOf(switches, switches.length));
        plan.setStartTime(String.format("%02d:%02d", Integer.valueOf(this.mergedStartHour), Integer.valueOf(this.mergedStartMinute)));
        plan.setKeepTime(String.format("%02d:%02d", Integer.valueOf(this.mergedEndHour), Integer.valueOf(this.mergedEndMinute)));
        return plan;
    }

    public boolean[] getPlanExistOfDays() {
        boolean[] existOfDays = new boolean[WEEK_ALL_DAY_COUNT];
        for (int i = 0; i < WEEK_ALL_DAY_COUNT; i++) {
            // Any switch value other than 1 reads as false.
            existOfDays[i] = this.weekDaySwitches[i] == DAY_REPEAT_ON;
        }
        return existOfDays;
    }

    @SuppressLint({"DefaultLocale"})
    public SafeGuardPlan getSecondSeparatedPlan() {
        SafeGuardPlan plan = new SafeGuardPlan();
        plan.setPlanNo(this.secondSeparatePlanId);
        int[] switches = this.weekDaySwitches;
        plan.setPlanExistOfDays(Arrays.copyOf(switches, switches.length));
        plan.setDays(WEEK_ALL_DAY_COUNT);
        plan.setTimeZone(TimeZone.getDefault().getID());
        // After midnight the span runs on the day after each chosen day, hence the rotated
        // switches; otherwise this plan is closed at 00:00-00:00. Fed back as the second plan with
        // the first result as the first plan, these times match mergePlans' second branch in the
        // cross-day case and its last branch otherwise.
        if (isCrossDayPlan()) {
            hackCrossDayExistOfDays(plan);
            plan.setOpenStatus(true);
            plan.setStartTime("00:00");
            plan.setKeepTime(String.format("%02d:%02d", Integer.valueOf(this.mergedEndHour), Integer.valueOf(this.mergedEndMinute)));
        } else {
            plan.setOpenStatus(false);
            plan.setStartTime("00:00");
            plan.setKeepTime("00:00");
        }
        LogUtil.d(TAG, "getSecondSeparatedPlan plan = " + plan);
        return plan;
    }

    public boolean isAllDayPlan() {
        LogUtil.d(TAG, "pxl||isAllDayPlan ? flag = " + this.isAllDayPlan);
        return this.isAllDayPlan;
    }

    public boolean isDayLightPlan() {
        boolean result = false;
        // True only when the all-day flag is off, the times are exactly those setDayLightPlan
        // writes, and every switch is 1; the loop stops at the first other value and leaves result
        // false.
        boolean flag = !this.isAllDayPlan && this.mergedStartHour == 8 && this.mergedStartMinute == 0 && this.mergedEndHour == 18 && this.mergedEndMinute == 30;
        int[] switches = this.weekDaySwitches;
        int length = switches.length;
        int i = 0;
        while (true) {
            if (i < length) {
                if (switches[i] != 1) {
                    break;
                }
                i++;
            } else {
                result = flag;
                break;
            }
        }
        LogUtil.d(TAG, "pxl||isDayLightPlan ? flag = " + result);
        return result;
    }

    public boolean isNightPlan() {
        boolean result = false;
        // Same test as isDayLightPlan, but for the 20:00 to 06:30 preset written by setNightPlan.
        boolean flag = !this.isAllDayPlan && this.mergedStartHour == 20 && this.mergedStartMinute == 0 && this.mergedEndHour == 6 && this.mergedEndMinute == 30;
        int[] switches = this.weekDaySwitches;
        int length = switches.length;
        int i = 0;
        while (true) {
            if (i < length) {
                if (switches[i] != 1) {
                    break;
                }
                i++;
            } else {
                result = flag;
                break;
            }
        }
        LogUtil.d(TAG, "pxl||isNightPlan ? flag = " + result);
        return result;
    }

    public void setAllDayPlan() {
        LogUtil.d(TAG, "pxl||setAllDayPlan");
        // Turns on all seven days and sets the flag, but leaves the stored times as they were.
        this.weekDaySwitches = Arrays.copyOf(ALL_DAY_SWITCHES, WEEK_ALL_DAY_COUNT);
        this.isAllDayPlan = true;
    }

    public void setAllDayPlanFlag(boolean allDayFlag) {
        // Changes only the flag; switches and times stay as they are.
        this.isAllDayPlan = allDayFlag;
    }

    public void setDayLightPlan() {
        LogUtil.d(TAG, "pxl||setDayLightPlan");
        this.isAllDayPlan = false;
        this.mergedStartHour = 8;
        this.mergedStartMinute = 0;
        this.mergedEndHour = 18;
        this.mergedEndMinute = 30;
        this.weekDaySwitches = Arrays.copyOf(ALL_DAY_SWITCHES, WEEK_ALL_DAY_COUNT);
    }

    /**
     * No range check: the values go straight into the formatted times, so hour 25 would appear as
     * 25.
     */
    public void setEndTime(int endHour, int endMinute) {
        this.mergedEndHour = endHour;
        this.mergedEndMinute = endMinute;
    }

    public void setMergedPlan(SafeGuardPlan plan) {
        // Ignores a null plan or one whose day array is missing or not seven long. Otherwise it
        // re-reads times, status and switches from the plan and clears the all-day flag.
        if (!(plan == null || plan.getPlanIntOfDays() == null || plan.getPlanIntOfDays().length != WEEK_ALL_DAY_COUNT)) {
            mergeFromSinglePlan(plan);
            this.isAllDayPlan = false;
        }
    }

    public void setNightPlan() {
        LogUtil.d(TAG, "pxl||setNightPlan");
        this.isAllDayPlan = false;
        this.mergedStartHour = 20;
        this.mergedStartMinute = 0;
        this.mergedEndHour = 6;
        this.mergedEndMinute = 30;
        this.weekDaySwitches = Arrays.copyOf(ALL_DAY_SWITCHES, WEEK_ALL_DAY_COUNT);
    }

    public void setPlanExistOfDays(boolean[] planExistOfDays) throws IllegalArgumentException {
        // A null argument throws NullPointerException at this check. The switches are then written
        // into the existing array in place.
        if (planExistOfDays.length != WEEK_ALL_DAY_COUNT || this.weekDaySwitches.length != WEEK_ALL_DAY_COUNT) {
            throw new IllegalArgumentException("pxl||setPlanExistOfDays length != 7, length is: " + planExistOfDays.length);
        }
        for (int i = 0; i < planExistOfDays.length; i++) {
            this.weekDaySwitches[i] = planExistOfDays[i] ? DAY_REPEAT_ON : DAY_REPEAT_OFF;
        }
        LogUtil.d(TAG, "pxl||setPlanExistOfDays weekDaySwitches = " + Arrays.toString(this.weekDaySwitches));
    }

    /**
     * Like setEndTime, stores the values without a range check, and isCrossDayPlan compares them
     * as given.
     */
    public void setStartTime(int startHour, int startMinute) {
        this.mergedStartHour = startHour;
        this.mergedStartMinute = startMinute;
    }

    public int getStartHour() {
        return this.mergedStartHour;
    }

    public int getStartMinute() {
        return this.mergedStartMinute;
    }

    public int getEndHour() {
        return this.mergedEndHour;
    }

    public int getEndMinute() {
        return this.mergedEndMinute;
    }

    @Override
    public String toString() {
        // Includes the three stored plans through their own toString; the constructor logs this
        // once the merge is done.
        return "MergedPlatformGuardPlan{mergedStartHour=" + this.mergedStartHour + ", mergedStartMinute=" + this.mergedStartMinute + ", mergedEndHour=" + this.mergedEndHour + ", mergedEndMinute=" + this.mergedEndMinute + ", weekDaySwitches=" + Arrays.toString(this.weekDaySwitches) + ", allDayStatus=" + this.allDayStatus + ", mergePlansStatus=" + this.mergePlansStatus + ", firstSeparatePlanId=" + this.firstSeparatePlanId + ", secondSeparatePlanId=" + this.secondSeparatePlanId + ", allDayPlan=" + this.allDayPlan + ", firstSeparatePlan=" + this.firstSeparatePlan + ", secondSeparatePlan=" + this.secondSeparatePlan + ", isAllDayPlan=" + this.isAllDayPlan + '}';
    }
}
