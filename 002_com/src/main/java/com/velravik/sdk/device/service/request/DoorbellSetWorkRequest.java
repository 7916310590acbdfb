/*
 * Builds a work-schedule command for a doorbell channel. It starts with all seven days off, a
 * window from 0 to 86400, mode 1 and type 2. setWeek switches between two fixed presets, and
 * DoorbellSetWork overwrites every field except ch_no from a WorkPlan. Whichever of the two runs
 * last decides the week, mode and type.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.WorkPlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class DoorbellSetWorkRequest extends BaseCmdRequest {

    int ch_no;
    int week_count = 7;         //update week array numb
    int[] week = {0, 0, 0, 0, 0, 0, 0};  //week array
    int start_time = 0;       //start time
    int end_time = 60 * 60 * 24; //end time
    int mode = 1;
    int type = 2;


    @Override
    public String toString() {
        return "DoorbellSetWorkRequest{" +
                "ch_no=" + ch_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", mode=" + mode +
                ", type=" + type +
                '}';
    }

    public void DoorbellSetWork(WorkPlan workPlan) {
        this.week_count = workPlan.getWeek_count();
        this.week = workPlan.getWeek();
        this.start_time = workPlan.getStart_time();
        this.end_time = workPlan.getEnd_time();
        this.mode = workPlan.getMode();
        this.type = workPlan.getType();
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * An argument of 1 selects all days on with mode 1 and field type 2. Any other value, for
     * example 0, selects all days off with mode 0 and field type 1. The argument itself is never
     * stored, and week_count and the time window are left unchanged.
     */
    public void setWeek(int type) {
        if (type == 1) {
            this.week = new int[]{1, 1, 1, 1, 1, 1, 1};
            this.mode = 1;
            this.type = 2;
        } else {
            this.type = 1;
            this.mode = 0;
            this.week = new int[]{0, 0, 0, 0, 0, 0, 0};
        }
    }


}
