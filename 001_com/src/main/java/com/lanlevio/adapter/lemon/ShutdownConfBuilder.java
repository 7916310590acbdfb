/*
 * Turns a weekly shutdown schedule into a SetShutdownConfRequest and reads one back from a
 * GetShutdownConfResponse. The schedule is a master switch, seven day flags and one time range in
 * seconds of the day. Each day plan has two slots: slot 1 holds the range starting that day, and
 * slot 0 holds the part spilling past midnight from the previous day. planType records whether the
 * range stays within one day (PLAN_MID) or crosses midnight (PLAN_OFF); each time setter
 * recomputes it and fillPlans relies on it. build creates the plans once, then clears and refills
 * them on each call.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.request.SetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShutdownConfBuilder {
    public static final String TAG = "ou7";
    public static final int DAYS = 7;
    public static final int TIME_PLAN_COUNT = 2;
    public static final int STATUS_ON = 1;
    public static final int MODE_ON = 1;
    public static final int PLAN_ON = 0;
    public static final int PLAN_OFF = 563;
    public static final int PLAN_MID = 1638;
    public static final int DAY_END_SECOND = (24 * 60 * 60) - 1;
    public static final int DAY_START_SECOND = 0;

    public boolean masterSwitch;
    /**
     * Index 0 is sent as day 1. The weekday checks treat indices 0 to 4 as workdays and 5 to 6 as
     * the weekend.
     */
    public boolean[] daySwitch;
    public int planType;
    /**
     * Times are seconds since midnight. An end at or before the start means the range finishes on
     * the next day.
     */
    public int startTime;
    public int endTime;
    /**
     * The same request object is reused across build calls, which mutate and return it.
     */
    public SetShutdownConfRequest request;

    public ShutdownConfBuilder(boolean masterSwitch) {
        this.request = new SetShutdownConfRequest();
        this.masterSwitch = masterSwitch;
        // opt_type starts at 1 whatever the switch is. build rewrites it from masterSwitch.
        this.request.setOpt_type(1);
        this.request.setOffset(0);
        this.request.setTotal(14);
        this.request.setCh_no(1);
        this.request.setHas_offset(false);
        this.request.setHas_total(true);

        daySwitch = new boolean[DAYS];
        startTime = DAY_START_SECOND;
        endTime = DAY_END_SECOND;
        // With the defaults 0 and 86399 the end is after the start, so a new builder starts as
        // PLAN_MID.
        updatePlanType();
    }

    public ShutdownConfBuilder(GetShutdownConfResponse response) {
        this.request = new SetShutdownConfRequest();
        this.request.setOpt_type(response.getOpt_type());
        this.request.setOffset(0);
        this.request.setTotal(14);
        this.request.setCh_no(1);
        this.request.setHas_offset(false);
        this.request.setHas_total(true);
        // planType is set by parseTimes from the response's slots, not recomputed from the parsed
        // times.
        this.masterSwitch = response.getOpt_type() == 1;
        parseDaySwitches(response);
        parseTimes(response);
        LogUtil.e(TAG, "constructor(response) this = " + toString());
    }

    public ShutdownConfBuilder withMasterSwitch(boolean masterSwitch) {
        this.masterSwitch = masterSwitch;
        return this;
    }

    public ShutdownConfBuilder withDaySwitch(boolean[] daySwitch) {
        // Unlike setDaySwitch, this keeps the caller's length. fillPlans reads seven entries.
        this.daySwitch = Arrays.copyOf(daySwitch, daySwitch.length);
        return this;
    }

    public ShutdownConfBuilder withTimeRange(int startHour, int endHour) {
        // Hours become seconds. For example, 22 and 6 give 79200 and 21600, an overnight PLAN_OFF
        // range, while 8 and 18 give 28800 and 64800, a PLAN_MID range.
        this.startTime = startHour * 60 * 60;
        this.endTime = endHour * 60 * 60;
        updatePlanType();
        return this;
    }

    public boolean[] getDaySwitch() {
        // Returns the internal array itself, so a caller's edits change what build sends.
        return daySwitch;
    }

    public List<Weekday> getSelectedWeekdays() {
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < daySwitch.length; i++) {
            if (daySwitch[i]) {
                // Array index i maps to weekday number i + 1, so values run from 1 to 7.
                weekdays.add(Weekday.getWeekday(i + 1));
            }
        }
        return weekdays;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getPlanType() {
        return planType;
    }

    public int getStartTime() {
        return startTime;
    }

    public boolean isAllDaysOn() {
        if (daySwitch.length < DAYS) {
            return false;
        }
        for (boolean d : daySwitch) {
            if (!d) {
                return false;
            }
        }
        return true;
    }

    public boolean isMasterSwitch() {
        return masterSwitch;
    }

    public boolean isWeekdaysOn() {
        if (daySwitch.length < DAYS) {
            return false;
        }

        for (int i = 0; i < 5; i++) {
            if (!daySwitch[i]) {
                return false;
            }
        }
        for (int i = 5; i < 7; i++) {
            if (daySwitch[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean isWeekendOn() {
        if (daySwitch.length < DAYS) {
            return false;
        }

        for (int i = 0; i < 5; i++) {
            if (daySwitch[i]) {
                return false;
            }
        }
        for (int i = 5; i < 7; i++) {
            if (!daySwitch[i]) {
                return false;
            }
        }
        return true;
    }

    public SetShutdownConfRequest build() {
        // Plans are created only on the first build. Later builds reuse them.
        if (request.getDay_plans() == null) {
            request.setDay_plans(createDayPlans());
        }
        request.setOpt_type(masterSwitch ? 1 : 0);
        // Clearing first resets every status and mode. Without it, a day deselected since the last
        // build would still be sent as on.
        clearPlans();
        fillPlans(daySwitch);
        LogUtil.d(TAG, "build() " + request.toString());
        return request;
    }

    public final void fillPlans(boolean[] selectedDays) {
        for (int i = 0; i < DAYS; i++) {
            // Day 7 wraps to day 1, so an overnight range on the last day spills into the first.
            int next = i + 1 > DAYS - 1 ? 0 : i + 1;
            if (planType == PLAN_MID) {
                SetShutdownConfRequest.DayPlan dayPlan = request.getDay_plans()[i];
                SetShutdownConfRequest.DayPlan nextDayPlan = request.getDay_plans()[next];
                // Times are written for every day, but only selected days get status 1 and an
                // active slot 1.
                if (selectedDays[i]) {
                    dayPlan.setStatus(1);
                    dayPlan.getTime_plans()[1].setMode(1);
                }
                dayPlan.getTime_plans()[1].setStart_time(this.startTime);
                dayPlan.getTime_plans()[1].setEnd_time(this.endTime);
                // Same-day ranges never use the next day's slot 0, so it is zeroed. parseTimes
                // later reads an end of 0 there as PLAN_MID.
                nextDayPlan.getTime_plans()[0].setStart_time(0);
                nextDayPlan.getTime_plans()[0].setEnd_time(0);
            }
            if (planType == PLAN_OFF) {
                SetShutdownConfRequest.DayPlan dayPlan = request.getDay_plans()[i];
                SetShutdownConfRequest.DayPlan nextDayPlan = request.getDay_plans()[next];
                // For example, 22:00 to 06:00 on index 0 sets day 1 slot 1 to 79200..86399 and day
                // 2 slot 0 to 0..21600. It also marks both days and both slots on.
                if (selectedDays[i]) {
                    dayPlan.setStatus(1);
                    nextDayPlan.setStatus(1);
                    dayPlan.getTime_plans()[1].setMode(1);
                    nextDayPlan.getTime_plans()[0].setMode(1);
                }
                dayPlan.getTime_plans()[1].setStart_time(this.startTime);
                dayPlan.getTime_plans()[1].setEnd_time(DAY_END_SECOND);
                nextDayPlan.getTime_plans()[0].setStart_time(DAY_START_SECOND);
                nextDayPlan.getTime_plans()[0].setEnd_time(this.endTime);
            }
        }
    }

    public final void clearPlans() {
        for (int i = 0; i < DAYS; i++) {
            SetShutdownConfRequest.DayPlan dayPlan = request.getDay_plans()[i];
            // Skips null plans. Times are left as they are because fillPlans rewrites them.
            if (dayPlan != null) {
                dayPlan.setStatus(0);
                dayPlan.getTime_plans()[0].setMode(0);
                dayPlan.getTime_plans()[0].setType(0);
                dayPlan.getTime_plans()[1].setMode(0);
                dayPlan.getTime_plans()[1].setType(1);
            }
        }
    }

    public final void parseDaySwitches(GetShutdownConfResponse response) {
        if (daySwitch == null) {
            daySwitch = new boolean[DAYS];
        }
        for (int i = 0; i < response.getDay_plans().length; i++) {
            int day = response.getDay_plans()[i].getDay();
            // Day numbers are 1-based. A day counts as selected only when its own slot 1 is on, so
            // a day reached only by a previous night's spillover stays off.
            if (day > 0) {
                daySwitch[day - 1] = response.getDay_plans()[i].getStatus() == 1 && response.getDay_plans()[i].getTime_plans()[1].getMode() == 1;
            } else {
                LogUtil.e(TAG, "response.getDay_plans()[i].getDay() illegal day = " + day);
            }
        }
    }

    public final void parseTimes(GetShutdownConfResponse response) {
        // Only the first day plan in the response is read, since every day shares one time range.
        int startTime1 = response.getDay_plans()[0].getTime_plans()[1].getStart_time();
        int endTime1 = response.getDay_plans()[0].getTime_plans()[1].getEnd_time();
        int endTime2 = response.getDay_plans()[0].getTime_plans()[0].getEnd_time();

        // Slot 1 running to 86399 with a non-zero slot 0 end means an overnight range. For
        // example, 79200..86399 with slot 0 ending at 21600 gives start 79200 and end 21600.
        if (endTime1 == DAY_END_SECOND && endTime2 > 0) {
            planType = PLAN_OFF;
            startTime = startTime1;
            endTime = endTime2;
        } else {
            planType = PLAN_MID;
            startTime = startTime1;
            endTime = endTime1;
        }
    }

    public final SetShutdownConfRequest.DayPlan[] createDayPlans() {
        SetShutdownConfRequest.DayPlan[] dayPlans = new SetShutdownConfRequest.DayPlan[DAYS];
        for (int i = 0; i < DAYS; i++) {
            dayPlans[i] = new SetShutdownConfRequest.DayPlan();
            dayPlans[i].setDay(i + 1);
            dayPlans[i].setStatus(0);
            // Each day gets two slots whose type equals their index: 0 for the spillover and 1 for
            // the main range.
            dayPlans[i].setTime_plans(new SetShutdownConfRequest.TimePlan[2]);
            for (int j = 0; j < dayPlans[i].getTime_plans().length; j++) {
                dayPlans[i].getTime_plans()[j] = new SetShutdownConfRequest.TimePlan();
                dayPlans[i].getTime_plans()[j].setType(j);
                dayPlans[i].getTime_plans()[j].setMode(0);
            }
        }
        return dayPlans;
    }

    public void setMasterSwitch(boolean masterSwitch) {
        this.masterSwitch = masterSwitch;
    }

    public void setDaySwitch(boolean[] daySwitch) {
        // Pads with false or truncates to seven entries. For example, a five-entry array gains two
        // unselected days.
        this.daySwitch = Arrays.copyOf(daySwitch, DAYS);
    }

    public void setTimeRange(int startHour, int endHour) {
        this.startTime = startHour * 60 * 60;
        this.endTime = endHour * 60 * 60;
        updatePlanType();
    }

    public void setStartTime(int time) {
        this.startTime = time;
        updatePlanType();
    }

    public void setEndTime(int time) {
        if (time == 0) {
            // An end of 0 is read as end of day. For example, start 3600 with end 0 becomes
            // 3600..86399, a PLAN_MID range.
            time = DAY_END_SECOND;
        }
        this.endTime = time;
        updatePlanType();
    }

    public final void updatePlanType() {
        // Equal times count as crossing midnight. For example, 8:00 to 8:00 becomes 28800..86399
        // plus 0..28800 on the next day.
        if (endTime <= startTime) {
            this.planType = PLAN_OFF;
        } else {
            this.planType = PLAN_MID;
        }
    }

    @Override
    public String toString() {
        return "ShutdownConfRequestBuilder{" +
                "planType=" + planType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", request=" + request +
                ", daySwitch=" + Arrays.toString(daySwitch) +
                ", masterSwitch=" + masterSwitch +
                '}';
    }
}
