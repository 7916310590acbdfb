/*
 * Serializable schedule entry holding start and end time strings, a plan number, an open flag and
 * the weekdays it repeats on. Weekdays are stored as an int array of day values plus a separate
 * count. setWeek fills both from a Weekday list, and getWeek converts back. copy builds a
 * duplicate through these setters, and equals compares every field, including array contents.
 */
package com.garviza.common.bean;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuardPlan implements Serializable {
    String start_time;
    String end_time;
    /**
     * Usually equals week.length; setWeek keeps the two matched, but setGuardPlan and
     * setWeek_count store whatever count they are given.
     */
    int week_count;
    int[] week;
    int plan_num;
    boolean status_open;

    /**
     * week_count is not copied directly. setWeek recomputes it from the list size, so 3 weekdays
     * give 3. A null week stays null in the copy.
     */
    public GuardPlan copy() {
        GuardPlan guardPlan = new GuardPlan();
        guardPlan.setPlan_num(getPlan_num());
        if (this.week != null) {
            guardPlan.setWeek(getWeek());
        }
        guardPlan.setStatus_open(isStatus_open());
        guardPlan.setStart_time(getStart_time());
        guardPlan.setEnd_time(getEnd_time());
        return guardPlan;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GuardPlan guardPlan = (GuardPlan) o;
        // Arrays.equals treats two null week arrays as equal; otherwise it compares the lengths
        // and each day value in order.
        if (this.plan_num != guardPlan.plan_num || this.week_count != guardPlan.week_count || this.status_open != guardPlan.status_open || !Arrays.equals(this.week, guardPlan.week)) {
            return false;
        }
        if (this.start_time != null) {
            if (!this.start_time.equals(guardPlan.start_time)) {
                return false;
            }
        } else if (guardPlan.start_time != null) {
            return false;
        }
        // When this end_time is null, equal becomes true only if the other end_time is also null;
        // otherwise it stays false.
        if (this.end_time != null) {
            equal = this.end_time.equals(guardPlan.end_time);
        } else if (guardPlan.end_time == null) {
            equal = true;
        }
        return equal;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public int getPlan_num() {
        return this.plan_num;
    }

    public String getStart_time() {
        return this.start_time;
    }

    /**
     * Builds a fresh list on every call, empty when week is null, so editing the result leaves
     * this plan unchanged; each int goes through Weekday.getWeekday.
     */
    public List<Weekday> getWeek() {
        List<Weekday> weekdays = new ArrayList<>();
        if (this.week != null) {
            for (int i = 0; i < this.week.length; i++) {
                weekdays.add(Weekday.getWeekday(this.week[i]));
            }
        }
        return weekdays;
    }

    public int getWeek_count() {
        return this.week_count;
    }

    public boolean isStatus_open() {
        return this.status_open;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGuardPlan(int plan_num, int week_count, int[] week, String start_time, String end_time, boolean status_open) {
        this.plan_num = plan_num;
        this.week_count = week_count;
        // Keeps the caller's array itself, so later changes to that array show up in this plan.
        this.week = week;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status_open = status_open;
    }

    public void setPlan_num(int plan_num) {
        this.plan_num = plan_num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    /**
     * A null list leaves week and week_count as they were. Otherwise both are replaced: a list of
     * three weekdays gives week_count 3 and a new three-element array of their day values.
     */
    public void setWeek(List<Weekday> list) {
        if (list != null) {
            this.week_count = list.size();
            this.week = new int[this.week_count];
            for (int i = 0; i < this.week_count; i++) {
                this.week[i] = list.get(i).getDayValue();
            }
        }
    }

    /**
     * Changes only the count; the week array keeps its length.
     */
    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }
}
