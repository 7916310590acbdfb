/*
 * Merges the platform's undisturbed-mode plans into one editable plan and splits it back for
 * saving. The platform stores a plan that runs past midnight as two plans, one ending at 24:00 and
 * one starting at 00:00. The constructor picks either that pair or a single plan and parses their
 * HH:mm strings into a start hour and minute, an end hour and minute, and seven weekday switches.
 * The screen reads or overwrites these through the preset and plain setters. getFirstSeparatedPlan
 * and getSecondSeparatedPlan then build fresh plans from that state, splitting again whenever the
 * end is not after the start.
 */
package com.belvilix.settings.entity;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.v5.UndisturbedModePlan;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * 合并乱三七八的平台布防计划
 */
public class MergedPlatformUndisturbedPlan {
    private static final String TAG = MergedPlatformUndisturbedPlan.class.getSimpleName();
    private static final int DAY_REPEAT_OFF = 0;
    private static final int DAY_REPEAT_ON = 1;
    private static final int WEEK_ALL_DAY_COUNT = 7;

    /**
     * Seven ones switch every weekday on; callers copy this array so it is never changed in place.
     */
    private static final int[] ALL_DAY_SWITCHES = {1, 1, 1, 1, 1, 1, 1};

    /**
     * 计划的开始时间 小时、分钟
     */
    int mergedStartHour = 0;
    int mergedStartMinute = 0;
    /**
     * 计划的结束时间 小时、分钟
     */
    int mergedEndHour = 0;
    int mergedEndMinute = 0;


    /**
     * Seven entries, each DAY_REPEAT_ON or DAY_REPEAT_OFF. It starts all off and is replaced by a
     * copy from a plan only when that plan has exactly seven days.
     */
    int[] weekDaySwitches;
    boolean allDayStatus = false;

    /**
     * 合并之后的两个计划开关状态
     */
    boolean mergePlansStatus = false;
    /**
     * 分开的两个计划的Id
     */
    int firstSeparatePlanId = 0;
    /**
     * Stays 0 when the matching plan is absent, and is written back as the plan number by the
     * getters below.
     */
    int secondSeparatePlanId = 0;


    UndisturbedModePlan allDayPlan;
    UndisturbedModePlan firstSeparatePlan;
    UndisturbedModePlan secondSeparatePlan;

    /**
     * 适用全天
     */
    private boolean isAllDayPlan = false;

    /**
     * Null arguments are replaced by empty plans before mergePlans runs, because mergePlans reads
     * times from both separate plans.
     */
    public MergedPlatformUndisturbedPlan(UndisturbedModePlan allDayPlan, UndisturbedModePlan first, UndisturbedModePlan second) {
        weekDaySwitches = new int[WEEK_ALL_DAY_COUNT];
        Arrays.fill(weekDaySwitches, DAY_REPEAT_OFF);
        if (allDayPlan != null) {
            this.allDayPlan = allDayPlan;
            allDayStatus = allDayPlan.getOpenStatus();
        } else {
            this.allDayPlan = new UndisturbedModePlan();
            // A missing all-day plan gets plan number 1, while missing separate plans keep their
            // ids at 0.
            this.allDayPlan.setPlanNo(1);
        }

        if (first != null) {
            firstSeparatePlan = first;
            firstSeparatePlanId = first.getPlanNo();
        } else {
            firstSeparatePlan = new UndisturbedModePlan();
        }
        if (second != null) {
            secondSeparatePlan = second;
            secondSeparatePlanId = second.getPlanNo();
        } else {
            secondSeparatePlan = new UndisturbedModePlan();
        }

        // The all-day flag is set only when an all-day plan was supplied and is open; a
        // placeholder plan never sets it.
        if (allDayPlan != null) {
            if (allDayPlan.getOpenStatus()) {
                isAllDayPlan = true;
            }
        }
        mergePlans();

        Log.d(TAG, "pxl||MergedPlatformGuardPlan <init> this = " + this.toString());
    }

    public MergedPlatformUndisturbedPlan() {
        this(null, null, null);
    }

    /**
     * 根据 上下边界来合并
     */
    private void mergePlans() {
        // Branch trace: first 00:00–06:30 and second 22:00–24:00 take the first branch, giving
        // 22:00–06:30 with the second plan's days. If the first plan is the closed 00:00–00:00
        // form that getSecondSeparatedPlan writes, the second plan is used alone; otherwise the
        // first is.
        String firstStartStr = firstSeparatePlan.getStartTime();
        String firstEndStr = firstSeparatePlan.getKeepTime();
        String secondStartStr = secondSeparatePlan.getStartTime();
        String secondEndStr = secondSeparatePlan.getKeepTime();
        if ("00:00".equals(firstStartStr) && "24:00".equals(secondEndStr)) {

            mergeFromTwoPlan(secondSeparatePlan, firstSeparatePlan);
        } else if ("00:00".equals(secondStartStr) && "24:00".equals(firstEndStr)) {

            mergeFromTwoPlan(firstSeparatePlan, secondSeparatePlan);
        } else if ("00:00".equals(firstSeparatePlan.getStartTime()) && "00:00".equals(firstSeparatePlan.getKeepTime())) {
            mergeFromSinglePlan(secondSeparatePlan);
        } else {
            mergeFromSinglePlan(firstSeparatePlan);
        }
    }

    /**
     * 两个计划拼接为一个跨天计划：开始时间取自到24:00结束的计划，结束时间取自从00:00开始的计划，
     * 每天重复的开关按钮取自前者
     *
     * @param startPlan
     * @param endPlan
     */
    private void mergeFromTwoPlan(UndisturbedModePlan startPlan, UndisturbedModePlan endPlan) {
        // A day array of any other length leaves weekDaySwitches all off.
        if (startPlan.getPlanIntOfDays().length == 7) {
            weekDaySwitches = Arrays.copyOf(startPlan.getPlanIntOfDays(), startPlan.getPlanIntOfDays().length);
        }
        mergePlansStatus = startPlan.getOpenStatus();
        // Parses "HH:mm". For example "22:30" gives 22 and 30, while a string without a colon or
        // with non-numeric parts falls back to 00:00.
        String[] startTime = startPlan.getStartTime().split(":");
        if (startTime.length < 2) {
            mergedStartHour = 0;
            mergedStartMinute = 0;
        } else {
            try {
                mergedStartHour = Integer.parseInt(startTime[0]);
                mergedStartMinute = Integer.parseInt(startTime[1]);
            } catch (NumberFormatException e) {
                mergedStartHour = 0;
                mergedStartMinute = 0;
            }
        }
        // The end comes from the keep time of the plan that starts at 00:00, so the keep time is
        // read as a clock time, not a duration.
        String[] endTime = endPlan.getKeepTime().split(":");
        if (endTime.length < 2) {
            mergedEndHour = 0;
            mergedEndMinute = 0;
        } else {
            try {
                mergedEndHour = Integer.parseInt(endTime[0]);
                mergedEndMinute = Integer.parseInt(endTime[1]);
            } catch (NumberFormatException e) {
                mergedEndHour = 0;
                mergedEndMinute = 0;
            }
        }
    }

    /**
     * 仅有一个有效的计划，根据计划 获取合并的开始时间、结束时间，根据weekRepeat获取每天重复的开关按钮
     *
     * @param plan
     */
    private void mergeFromSinglePlan(UndisturbedModePlan plan) {
        String[] startTime = plan.getStartTime().split(":");
        mergePlansStatus = plan.getOpenStatus();
        if (startTime.length < 2) {
            mergedStartHour = 0;
            mergedStartMinute = 0;
        } else {
            try {
                mergedStartHour = Integer.parseInt(startTime[0]);
                mergedStartMinute = Integer.parseInt(startTime[1]);
            } catch (NumberFormatException e) {
                mergedStartHour = 0;
                mergedStartMinute = 0;
            }
        }
        String[] endTime = plan.getKeepTime().split(":");
        if (endTime.length < 2) {
            mergedEndHour = 0;
            mergedEndMinute = 0;
        } else {
            try {
                mergedEndHour = Integer.parseInt(endTime[0]);
                mergedEndMinute = Integer.parseInt(endTime[1]);
            } catch (NumberFormatException e) {
                mergedEndHour = 0;
                mergedEndMinute = 0;
            }
        }
        // Days are copied after the times here, but nothing depends on that order since the two
        // steps touch different fields.
        if (plan.getPlanIntOfDays().length == 7) {
            weekDaySwitches = Arrays.copyOf(plan.getPlanIntOfDays(), plan.getPlanIntOfDays().length);
        }
    }

    /**
     * 当前是否适用全天布防计划
     *
     * @return
     */
    public boolean isAllDayPlan() {
        Log.d(TAG, "pxl||isAllDayPlan ? flag = " + isAllDayPlan);
        return isAllDayPlan;
    }

    /**
     * 设置适用全天布防计划
     */
    public void setAllDayPlan() {
        Log.d(TAG, "pxl||setAllDayPlan");
        // Only the switches and the flag change; the stored start and end times are kept for a
        // later custom plan.
        weekDaySwitches = Arrays.copyOf(ALL_DAY_SWITCHES, WEEK_ALL_DAY_COUNT);
        isAllDayPlan = true;
    }

    /**
     * 当前是否适用白天布防计划
     *
     * @return
     */
    public boolean isDayLightPlan() {
        boolean flag = false;
        if (!isAllDayPlan) {
            // Matches the daylight preset only when the times are exactly 08:00–18:30 and every
            // weekday is on. A plan with one day off therefore counts as custom.
            if (mergedStartHour == 8 && mergedStartMinute == 0
                    && mergedEndHour == 18 && mergedEndMinute == 30) {
                flag = true;
                for (int otherRepeat : weekDaySwitches) {
                    if (otherRepeat != DAY_REPEAT_ON) {
                        flag = false;
                        break;
                    }
                }
            }
        }
        Log.d(TAG, "pxl||isDayLightPlan ? flag = " + flag);
        return flag;
    }


    /**
     * 设置白天布防计划
     * 08:00--18:30  星期日至星期六的每天
     */
    public void setDayLightPlan() {
        Log.d(TAG, "pxl||setDayLightPlan");
        isAllDayPlan = false;
        mergedStartHour = 8;
        mergedStartMinute = 0;
        mergedEndHour = 18;
        mergedEndMinute = 30;
        weekDaySwitches = Arrays.copyOf(ALL_DAY_SWITCHES, WEEK_ALL_DAY_COUNT);
    }


    /**
     * 当前是否适用夜晚布防计划
     *
     * @return
     */
    public boolean isNightPlan() {
        boolean flag = false;
        if (!isAllDayPlan) {
            // The night preset ends before it starts, so isCrossDayPlan treats it as running past
            // midnight.
            if (mergedStartHour == 20 && mergedStartMinute == 0
                    && mergedEndHour == 6 && mergedEndMinute == 30) {
                flag = true;
                for (int otherRepeat : weekDaySwitches) {
                    if (otherRepeat != DAY_REPEAT_ON) {
                        flag = false;
                        break;
                    }
                }
            }
        }
        Log.d(TAG, "pxl||isNightPlan ? flag = " + flag);
        return flag;
    }

    /**
     * 设置夜晚布防计划
     * 20:00--06:30  星期日至星期六的每天
     */
    public void setNightPlan() {
        Log.d(TAG, "pxl||setNightPlan");
        isAllDayPlan = false;
        mergedStartHour = 20;
        mergedStartMinute = 0;
        mergedEndHour = 6;
        mergedEndMinute = 30;
        weekDaySwitches = Arrays.copyOf(ALL_DAY_SWITCHES, WEEK_ALL_DAY_COUNT);
    }


    /**
     * 将当前的计划 对应为第一个 边界不超过24点的
     *
     * @return
     */
    public UndisturbedModePlan getFirstSeparatedPlan() {
        // Example: with night times 20:00–06:30 this yields 20:00–24:00, and with 09:00–17:00 it
        // yields 09:00–17:00 unchanged.
        UndisturbedModePlan plan = new UndisturbedModePlan();
        plan.setPlanNo(firstSeparatePlanId);
        plan.setPlanExistOfDays(Arrays.copyOf(weekDaySwitches, weekDaySwitches.length));
        // This plan is always marked open, regardless of the open status read from the platform.
        plan.setOpenStatus(true);
        plan.setDays(WEEK_ALL_DAY_COUNT);
        // Stamps the device's current default time zone ID rather than one taken from the source
        // plans.
        plan.setTimeZone(TimeZone.getDefault().getID());
        if (isCrossDayPlan()) {
            plan.setStartTime(String.format("%02d:%02d", mergedStartHour, mergedStartMinute));
            plan.setKeepTime("24:00");
        } else {
            plan.setStartTime(String.format("%02d:%02d", mergedStartHour, mergedStartMinute));
            plan.setKeepTime(String.format("%02d:%02d", mergedEndHour, mergedEndMinute));
        }
        Log.d(TAG, "getFirstSeparatedPlan plan = " + plan);
        return plan;
    }

    /**
     * 根据 开始时间、结束时间 判断该计划是否是 跨天计划
     *
     * @return
     */
    private boolean isCrossDayPlan() {
        // Equal start and end count as crossing midnight. 08:00–08:00 splits into 08:00–24:00 and
        // 00:00–08:00, which is a full 24 hours.
        if (mergedStartHour > mergedEndHour) {
            return true;
        }
        if (mergedStartHour == mergedEndHour && mergedStartMinute >= mergedEndMinute) {
            return true;
        }
        return false;
    }

    /**
     * 当前的计划 对应为第二个 边界超过24点的
     *
     * @return
     */
    public UndisturbedModePlan getSecondSeparatedPlan() {
        // For a cross-day plan this yields 00:00 to the merged end; otherwise it yields a closed
        // 00:00–00:00 plan, which mergePlans recognises on the next load.
        UndisturbedModePlan plan = new UndisturbedModePlan();
        plan.setPlanNo(secondSeparatePlanId);
        plan.setPlanExistOfDays(Arrays.copyOf(weekDaySwitches, weekDaySwitches.length));
        plan.setDays(WEEK_ALL_DAY_COUNT);
        plan.setTimeZone(TimeZone.getDefault().getID());
        if (isCrossDayPlan()) {
            // The after-midnight half falls on the following day, so its weekday switches are
            // shifted by one.
            hackCrossDayExistOfDays(plan);
            plan.setOpenStatus(true);
            plan.setStartTime("00:00");
            plan.setKeepTime(String.format("%02d:%02d", mergedEndHour, mergedEndMinute));
        } else {
            plan.setOpenStatus(false);
            plan.setStartTime("00:00");
            plan.setKeepTime("00:00");
        }
        Log.d(TAG, "getSecondSeparatedPlan plan = " + plan);
        return plan;
    }

    /**
     * 跨天计划中，第二个计划（次日00:00开始）的重复日期需要顺延一天，最后一天移到第一天
     */
    private void hackCrossDayExistOfDays(UndisturbedModePlan plan) {
        if (plan != null) {
            int[] ints = plan.getPlanIntOfDays();
            if (ints.length == WEEK_ALL_DAY_COUNT) {
                // The last entry is saved before shifting and wraps to index 0. For example,
                // [0,0,0,0,0,0,1] becomes [1,0,0,0,0,0,0], and [1,0,0,0,0,0,0] becomes
                // [0,1,0,0,0,0,0].
                int tmp = ints[WEEK_ALL_DAY_COUNT - 1];
                // Walking from the end moves each value right before its slot is overwritten.
                for (int i = ints.length - 1; i > 0; i--) {
                    ints[i] = ints[i - 1];
                }
                ints[0] = tmp;

            }
            // The array is set back even when its length is not seven, in which case it stays
            // unshifted.
            plan.setPlanExistOfDays(ints);
        }

    }

    @Override
    public String toString() {
        return "MergedPlatformGuardPlan{" +
                "mergedStartHour=" + mergedStartHour +
                ", mergedStartMinute=" + mergedStartMinute +
                ", mergedEndHour=" + mergedEndHour +
                ", mergedEndMinute=" + mergedEndMinute +
                ", weekDaySwitches=" + Arrays.toString(weekDaySwitches) +
                ", allDayStatus=" + allDayStatus +
                ", mergePlansStatus=" + mergePlansStatus +
                ", firstSeparatePlanId=" + firstSeparatePlanId +
                ", secondSeparatePlanId=" + secondSeparatePlanId +
                ", allDayPlan=" + allDayPlan +
                ", firstSeparatePlan=" + firstSeparatePlan +
                ", secondSeparatePlan=" + secondSeparatePlan +
                ", isAllDayPlan=" + isAllDayPlan +
                '}';
    }

    //外部设置参数 START
    public void setStartTime(int hour, int min) {
        // No range check is made, so the caller must pass a valid hour and minute.
        mergedStartHour = hour;
        mergedStartMinute = min;
    }

    public void setEndTime(int hour, int min) {
        mergedEndHour = hour;
        mergedEndMinute = min;
    }

    /**
     * 自定义计划 非全天模式
     *
     * @param flag
     */
    public void setAllDayPlanFlag(boolean flag) {
        // Lets the custom plan clear the all-day flag without changing times or switches.
        this.isAllDayPlan = flag;
    }

    /**
     * 为weekDaySwitches赋值
     *
     * @param daySwitches
     * @throws IllegalArgumentException
     */
    public void setPlanExistOfDays(boolean[] daySwitches) throws IllegalArgumentException {
        // Rejects any input that does not have exactly seven days and leaves the current switches
        // untouched.
        if (daySwitches.length != WEEK_ALL_DAY_COUNT || weekDaySwitches.length != WEEK_ALL_DAY_COUNT) {
            throw new IllegalArgumentException("pxl||setPlanExistOfDays length != 7, length is: " + daySwitches.length);
        }
        for (int i = 0; i < daySwitches.length; i++) {
            weekDaySwitches[i] = daySwitches[i] ? DAY_REPEAT_ON : DAY_REPEAT_OFF;
        }
        Log.d(TAG, "pxl||setPlanExistOfDays weekDaySwitches = " + Arrays.toString(weekDaySwitches));
    }

    //外部获取参数 START
    public boolean[] getPlanExistOfDays() {
        boolean[] res = new boolean[WEEK_ALL_DAY_COUNT];
        for (int i = 0; i < WEEK_ALL_DAY_COUNT; i++) {
            // Any value other than 1 reads as off.
            res[i] = weekDaySwitches[i] == 1;
        }
        return res;
    }

    public int getStartHour() {
        return mergedStartHour;
    }

    public int getStartMinute() {
        return mergedStartMinute;
    }

    public int getEndHour() {
        return mergedEndHour;
    }

    public int getEndMinute() {
        return mergedEndMinute;
    }

}
