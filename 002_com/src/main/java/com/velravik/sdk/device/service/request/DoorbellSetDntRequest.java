/*
 * Builds a do-not-disturb schedule command for a doorbell channel. setCh_no fills the channel, and
 * DoorbellSeDnt copies the week count, week array, start and end times, mode and type from a
 * DntPlan. Until that copy runs, week is null and week_count keeps its initial 7.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.DntPlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class DoorbellSetDntRequest extends BaseCmdRequest {

    int ch_no;
    int week_count = 7;//update week array numb
    int[] week;//week array
    int start_time;//dnt start time
    int end_time;  //dnt end time
    int mode;
    int type;

    @Override
    public String toString() {
        // Arrays.toString prints null for week when no plan has been copied yet.
        return "DoorbellSetDntRequest{" +
                "ch_no=" + ch_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", mode=" + mode +
                ", type=" + type +
                '}';
    }

    public void DoorbellSeDnt(DntPlan dntPlan) {
        // week_count is taken from the plan as given and is not checked against the length of
        // week.
        this.week_count = dntPlan.getWeek_count();
        this.week = dntPlan.getWeek();
        this.start_time = dntPlan.getStart_time();
        this.end_time = dntPlan.getEnd_time();
        this.mode = dntPlan.getMode();
        this.type = dntPlan.getType();
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
