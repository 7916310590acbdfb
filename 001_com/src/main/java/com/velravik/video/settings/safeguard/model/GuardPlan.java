/*
 * Holds one guard plan: its number, start and end time strings, on/off flag and the weekdays it
 * applies to. The days are kept as int day values in week, with their count in week_count. The
 * public side converts between those ints and Weekday values, and copy and equals work field by
 * field.
 */
package com.velravik.video.settings.safeguard.model;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuardPlan implements Serializable {
    int plan_num;
    int week_count;
    String start_time;
    String end_time;
    int[] week;
    boolean status_open;

    /**
     * 布控计划的序号
     */
    public int getPlan_num() {
        return plan_num;
    }

    public void setPlan_num(int plan_num) {
        this.plan_num = plan_num;
    }


    public int getWeek_count() {
        return week_count;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    /**
     * 布控计划开始时间
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * 布控计划生效日期
     */
    public List<Weekday> getWeek() {
        // Builds a fresh list on each call, with one Weekday per stored int in the same order;
        // with no array it returns an empty list.
        List<Weekday> weekdays = new ArrayList<>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                weekdays.add(Weekday.getWeekday(week[i]));
            }
        }
        return weekdays;
    }

    /**
     * Replaces the day array and sets week_count to the list size, so three weekdays give
     * week_count 3. A null list leaves both fields unchanged.
     */
    public void setWeek(List<Weekday> weekdays) {
        if (weekdays != null) {
            int size = weekdays.size();
            week = new int[size];
            week_count = size;
            for (int i = 0; i < size; i++) {
                week[i] = weekdays.get(i).getDayValue();
            }
        }
    }


    /**
     * 布控计划结束时间
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * 布控计划开关状态
     */
    public boolean isStatus_open() {
        return status_open;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    /**
     * The days pass through getWeek and setWeek, so the copy gets its own array and a week_count
     * equal to the number of days. When week is null, the copy keeps week_count 0 whatever the
     * source held.
     */
    public GuardPlan copy() {
        GuardPlan plan = new GuardPlan();

        plan.setPlan_num(getPlan_num());
        if (week != null) {
            plan.setWeek(getWeek());
        }
        plan.setStatus_open(isStatus_open());
        plan.setStart_time(getStart_time());
        plan.setEnd_time(getEnd_time());

        return plan;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GuardPlan plan = (GuardPlan) o;

        if (plan_num != plan.plan_num) return false;
        if (week_count != plan.week_count) return false;
        if (status_open != plan.status_open) return false;
        // Days are compared by content and order, so {1,3} and {3,1} differ.
        if (!Arrays.equals(week, plan.week)) return false;
        if (start_time != null ? !start_time.equals(plan.start_time) : plan.start_time != null)
            return false;
        return end_time != null ? end_time.equals(plan.end_time) : plan.end_time == null;

    }
}
