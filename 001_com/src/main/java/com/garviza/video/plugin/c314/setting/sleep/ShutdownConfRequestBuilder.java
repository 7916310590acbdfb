/*
 * Turns a device's scheduled-shutdown setting into a weekly request of seven day plans with two
 * time slots each, and reads such a setting back. It can start from a read response, from which it
 * derives the master switch, the per-day switches and a start and end time in seconds. It can also
 * start from a bare master switch, with all days off and a full-day span. Setters change those
 * values and recompute the plan type: an end that is not after the start makes a span crossing
 * midnight, and anything else stays within one day. build() clears every slot of the cached
 * request and rewrites it from the current values, so it can be called repeatedly.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.request.SetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 定时关机默认构造器，可基于获取定时关机信息的响应建造，轻松生成新的定时关机请求
 */
public class ShutdownConfRequestBuilder {
    //跨天时间区间
    public static final int PLAN_TYPE_BETWEEN_DAYS = 563;
    //当天时间区间
    public static final int PLAN_TYPE_WITHIN_DAYS = 1638;

    private static final int STATUS_OFF = 0;
    private static final int STATUS_ON = 1;

    private static final int BEGIN_DAY_SECONDS = 0;
    /**
     * 86399 is the last second of a day; setEndTime also substitutes it for an end of 0.
     */
    private static final int FULL_DAY_SECONDS = 86399;

    private static final int STATUS_WEEK_PLAN_ON =1;

    //！http请求的时间计划个数
    private static final int TIME_PLAN_COUNT = 2;
    //！http请求的星期计划个数
    private static final int DAY_PLAN_COUNT = 7;

    private static final String TAG = ShutdownConfRequestBuilder.class.getSimpleName();

    /**
     * Created once per builder and reused by every build(), which is why build() first clears the
     * slots it wrote last time.
     */
    private SetShutdownConfRequest request;
    /**
     * Stays 0 until parseTime or judgePlanType sets it; while it is 0, setTimePlan writes no times
     * or modes.
     */
    private int planType;
    /**
     * Seconds since midnight, e.g. 22:00 is 79200.
     */
    private int startTime;
    private int endTime;
    /**
     * Indexed 0 to 6 for day numbers 1 to 7, with Monday first.
     */
    private boolean[] daySwitch;
    private boolean masterSwitch;

    public ShutdownConfRequestBuilder(GetShutdownConfResponse response){
        this.planType = 0;
        request = new SetShutdownConfRequest();
        request.setOpt_type(response.getOpt_type());
        request.setOffset(0);
        // 7 day plans times 2 time slots gives a total of 14.
        request.setTotal(DAY_PLAN_COUNT*TIME_PLAN_COUNT);
        request.setCh_no(1);
        request.setHas_offset(false);
        request.setHas_total(true);
        // Only opt_type 1 counts as on; build() later writes the switch back as 1 or 0 over the
        // copied opt_type.
        masterSwitch = response.getOpt_type() == 1;
        parseDaySwitch(response);
        // parseTime reads the first day plan, so the response must hold at least one day plan with
        // two time slots.
        parseTime(response);

        LogUtil.e(TAG,"constructor(response) this = " + this.toString());
    }

    public ShutdownConfRequestBuilder(boolean masterSwitch){

        this.masterSwitch = masterSwitch;
        this.planType = 0;
        request = new SetShutdownConfRequest();
        request.setOpt_type(1);
        request.setOffset(0);
        request.setTotal(DAY_PLAN_COUNT*TIME_PLAN_COUNT);
        request.setCh_no(1);
        request.setHas_offset(false);
        request.setHas_total(true);
        // All days start off and the span is the whole day, 0 to 86399. planType stays 0 because
        // judgePlanType is not run, so build leaves every slot cleared until a time setter is
        // called.
        daySwitch = new boolean[7];
        startTime = 0;
        endTime = FULL_DAY_SECONDS;
    }

    private void parseDaySwitch(GetShutdownConfResponse response){
        int day;
        if(daySwitch == null){
            daySwitch = new boolean[7];
        }

        //！忽略无效的响应数据
        for(int i = 0 ; i<response.getDay_plans().length;i++){
            day = response .getDay_plans()[i].getDay();
            // Day numbers are 1-based, so day 3 sets index 2; a value of 0 or below is logged and
            // skipped, leaving that index as it was.
            if(day>0) {
                // A day counts as planned only if its status is on and its second time slot has
                // mode 1.
                daySwitch[day - 1] = response.getDay_plans()[i].getStatus() == STATUS_ON && (response.getDay_plans()[i].getTime_plans()[1]).getMode() == 1;
            }else{
                LogUtil.e(TAG,"response.getDay_plans()[i].getDay() illegal day = " + day);
            }
        }
    }

    private void parseTime(GetShutdownConfResponse response){

        int start = response.getDay_plans()[0].getTime_plans()[1].getStart_time();
        int end = response.getDay_plans()[0].getTime_plans()[1].getEnd_time();
        int end2 = response.getDay_plans()[0].getTime_plans()[0].getEnd_time();
        // A second slot running to 86399 while the first slot ends after midnight is read as an
        // overnight span. For example, slot 1 from 79200 to 86399 with slot 0 ending at 21600
        // gives start 79200 and end 21600. Otherwise the second slot's own start and end are used
        // as a same-day span.
        if(end == FULL_DAY_SECONDS && end2>0){
            // 563 and 1638 here equal PLAN_TYPE_BETWEEN_DAYS and PLAN_TYPE_WITHIN_DAYS.
            this.planType = 563;
            startTime = start;
            endTime = end2;
        }else {
            this.planType = 1638;
            startTime = start;
            endTime = end;
        }
    }

    public ShutdownConfRequestBuilder withTimeSpan(int startHour, int endHour) {
        // Whole hours become seconds, e.g. 8 gives 28800; the plan type is then recomputed from
        // the new pair.
        this.startTime = startHour * 60 * 60;
        this.endTime = endHour * 60 * 60;
        judgePlanType();
        return this;
    }

    public int getPlanType() {
        return planType;
    }

    public void setTimeSpan(int startHour, int endHour) {
        this.startTime = startHour * 60 * 60;
        this.endTime = endHour * 60 * 60;
        judgePlanType();
    }

    private void judgePlanType(){
        // Equal start and end also count as crossing midnight, so both 22:00 to 06:00 and 08:00 to
        // 08:00 give PLAN_TYPE_BETWEEN_DAYS.
        if(endTime <= startTime){
            this.planType = PLAN_TYPE_BETWEEN_DAYS;
        }else{
            this.planType = PLAN_TYPE_WITHIN_DAYS;
        }
    }

    public ShutdownConfRequestBuilder withPlannedDays(boolean[] planned) {
        // Keeps the caller's length, whereas setDaySwitch pads or cuts its copy to seven.
        this.daySwitch = Arrays.copyOf(planned, planned.length);
        return this;
    }

    public ShutdownConfRequestBuilder withMasterSwitch(boolean masterSwitch) {
        this.masterSwitch = masterSwitch;
        return this;
    }

    public SetShutdownConfRequest build() {
        // Day plans are made only on the first build; later builds overwrite the same objects.
        if (request.getDay_plans() == null) {
            request.setDay_plans(newWeekPlan());
        }
        request.setOpt_type(masterSwitch ? 1 : 0);
        // Clearing must come before setTimePlan, which only ever switches statuses and modes on,
        // so a day dropped since the last build would otherwise stay active.
        turnOffTimePlan();
        // daySwitch needs at least seven entries, because setTimePlan indexes it for every day.
        setTimePlan(daySwitch);
        LogUtil.d(TAG, "build() " + request.toString());
        return request;
    }

    private void turnOffTimePlan(){
        SetShutdownConfRequest.DayPlan day;
        //! 初始化或清除所有http请求的时间计划为0
        for(int i = 0 ; i < DAY_PLAN_COUNT ; i++){
            day = request.getDay_plans()[i];
            if(day != null) {
                day.setStatus(0);
                // Slot 0 gets type 0 and slot 1 gets type 1 on every build, the same types
                // newWeekPlan assigns.
                day.getTime_plans()[0].setMode(0);
                day.getTime_plans()[0].setType(0);
                day.getTime_plans()[1].setMode(0);
                day.getTime_plans()[1].setType(1);
            }
        }
    }

    private void setTimePlan( boolean[] planned){
        SetShutdownConfRequest.DayPlan day ;
        SetShutdownConfRequest.DayPlan nextDay;
        //！时间计划分两种情况，一种是时间计划起点小时数小于终点小时数（即计划有效时间在同一天），则计划在每一天内循环；一种是时间计划起点小时数不小于终点小时数（即计划有效时间跨天），则计划在按序跨天。
        //！在终点小时之后和起点小时之前这段时间内没有计划
        //！类型type=1为起始时间到终点时间；类型type=0为当天00:00到终点时间
        //！在跨天的情况下，23:59:59表示当天的24:00
        int next;
        int nextDayIndex;
        //星期从星期一开始
        for (int i = 0; i < DAY_PLAN_COUNT; i++) {
            next = i+1;
            // Sunday, index 6, wraps to Monday, index 0, so an overnight span on Sunday continues
            // into Monday's first slot.
            nextDayIndex = next>DAY_PLAN_COUNT-1?0:next;
            if(planType == PLAN_TYPE_WITHIN_DAYS) {//例如 08:00 - 12:00
                day = request.getDay_plans()[i];
                nextDay = request.getDay_plans()[nextDayIndex];
                // Unplanned days still get the times written but keep the status 0 and mode 0 set
                // by turnOffTimePlan.
                if (planned[i]) {
                    day.setStatus(STATUS_WEEK_PLAN_ON);
                    day.getTime_plans()[1].setMode(1);
                }
                day.getTime_plans()[1].setStart_time(startTime);
                day.getTime_plans()[1].setEnd_time(endTime);

                // A same-day plan leaves each day's first slot empty, from 0 to 0.
                nextDay.getTime_plans()[0].setStart_time(BEGIN_DAY_SECONDS);
                nextDay.getTime_plans()[0].setEnd_time(BEGIN_DAY_SECONDS);
            }
            if(planType == PLAN_TYPE_BETWEEN_DAYS){//例如 12:00 - 次日 08:00
                day = request.getDay_plans()[i];
                nextDay = request.getDay_plans()[nextDayIndex];
                if(planned[i]){
                    day.setStatus(STATUS_WEEK_PLAN_ON);
                    // The following day is switched on too, because its first slot holds the part
                    // of the span after midnight. For example, 22:00 to 06:00 on Monday writes
                    // Monday slot 1 as 79200 to 86399 and Tuesday slot 0 as 0 to 21600.
                    nextDay.setStatus(STATUS_WEEK_PLAN_ON);
                    day.getTime_plans()[1].setMode(1);
                    nextDay.getTime_plans()[0].setMode(1);
                }
                //！本天区间的close为24:00
                day.getTime_plans()[1].setStart_time(startTime);
                day.getTime_plans()[1].setEnd_time(FULL_DAY_SECONDS);
                //！下一天区间的open为00:00,close为给定的终点时间
                nextDay.getTime_plans()[0].setStart_time(BEGIN_DAY_SECONDS);
                nextDay.getTime_plans()[0].setEnd_time(endTime);
            }
        }
    }

    private SetShutdownConfRequest.DayPlan[] newWeekPlan() {
        SetShutdownConfRequest.DayPlan[] dayPlans = new SetShutdownConfRequest.DayPlan[DAY_PLAN_COUNT];
        //一个DayPlan代表一天,DayPlan.setDay(1 to 7),星期一到星期日
        for (int i = 0; i < dayPlans.length; i++) {
            dayPlans[i] = new SetShutdownConfRequest.DayPlan();
            dayPlans[i].setDay(i+1);
            dayPlans[i].setStatus(STATUS_OFF);
            dayPlans[i].setTime_plans(new SetShutdownConfRequest.TimePlan[TIME_PLAN_COUNT]);
            for(int j = 0;j<dayPlans[i].getTime_plans().length;j++){
                dayPlans[i].getTime_plans()[j] = new SetShutdownConfRequest.TimePlan();
                // The slot index doubles as its type: 0 for the slot from midnight, 1 for the slot
                // from the start time.
                dayPlans[i].getTime_plans()[j].setType(j);
                dayPlans[i].getTime_plans()[j].setMode(0);
            }
        }
        return dayPlans;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
        judgePlanType();
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        // An end of 0 (midnight) is stored as 86399, so a span from 22:00 to midnight stays on the
        // same day instead of becoming 22:00 to 00:00 the next day.
        this.endTime = (endTime == 0 ? 86399 : endTime);
        judgePlanType();
    }

    public boolean[] getDaySwitch() {
        return daySwitch;
    }

    public void setDaySwitch(boolean[] daySwitch) {
        // Arrays.copyOf pads a shorter array with false and drops entries past seven.
        this.daySwitch = Arrays.copyOf(daySwitch,DAY_PLAN_COUNT);
    }

    public boolean isMasterSwitch() {
        return masterSwitch;
    }

    public void setMasterSwitch(boolean masterSwitch) {
        this.masterSwitch = masterSwitch;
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

    /**
     * Index i maps to day number i+1, the numbering newWeekPlan uses for DayPlan days.
     */
    public List<Weekday> getWeekList() {
        List<Weekday> weekdayList = new ArrayList<>();
        for (int i = 0; i < daySwitch.length; i++) {
            if (daySwitch[i]){
                weekdayList.add(Weekday.getWeekday(i+1));
            }

        }
        return weekdayList;
    }

    public boolean isEveryDay() {
        // Fewer than seven entries cannot describe a full week, so each of these checks answers
        // false for them.
        if (daySwitch.length < 7) {
            return false;
        }
        for (boolean isSet : daySwitch) {
            if (!isSet) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when indices 0 to 4 (Monday to Friday) are all set and indices 5 and 6 are both
     * clear.
     */
    public boolean isWeekDay() {
        if (daySwitch.length < 7) {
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

    /**
     * The inverse pattern of isWeekDay: only indices 5 and 6 are set.
     */
    public boolean isWeekend() {
        if (daySwitch.length < 7) {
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
}
