package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * One daily time window of a doorbell motion plan: plan number, on/off status, start and end
 * time ("HH:mm") and the weekdays it applies to.
 */
public class SingleTimePlan implements CheckNullAble {
    int plan_no;
    int status;
    String start_time;
    String end_time;
    int[] week;
    int week_count;

    /**
     * True while a time or the weekdays are missing.
     */
    @Override
    public boolean checkNull() {
        return start_time == null || end_time == null || week == null;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }
}
