/*
 * Builds a light-schedule command for a doorbell channel. It starts from defaults: all seven days
 * on, a window from 0 to 86400 (60*60*24), mode 2, duration 10, brightness 100 and color
 * 0x000000ff. Callers either switch every day at once with setStatus or overwrite all schedule
 * fields from a LightPlan with DoorbellSetLight. getStatus reads day 0 alone as the on/off state.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.LightPlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class DoorbellSetLightRequest extends BaseCmdRequest {

    int ch_no;
    int week_count = 7;         //update week array numb
    int[] week = {1, 1, 1, 1, 1, 1, 1};  //week array
    int start_time = 0;       //start time
    int end_time = 60 * 60 * 24; //end time
    int mode = 2;
    int duration = 10;
    int brightness_default = 100; //brightness to open light
    int color = 0x000000ff;

    /**
     * Only the first entry of week is reported, so a plan whose days differ is judged by day 0
     * alone. A null week copied from a plan makes this throw NullPointerException.
     */
    public int getStatus() {
        return week[0];
    }

    public void setStatus(int status) {
        // Any nonzero status, such as 1 or -1, turns all seven days on, and only 0 turns them all
        // off. week_count is not touched, so it keeps whatever the last DoorbellSetLight set.
        if (status != 0) {
            week = new int[]{1, 1, 1, 1, 1, 1, 1};
        } else {
            week = new int[]{0, 0, 0, 0, 0, 0, 0};
        }
    }

    /**
     * Replaces every field except ch_no, so a setStatus call made before this one is overwritten
     * by the plan's week.
     */
    public void DoorbellSetLight(LightPlan lightPlan) {
        this.week_count = lightPlan.getWeek_count();
        this.week = lightPlan.getWeek();
        this.start_time = lightPlan.getStart_time();
        this.end_time = lightPlan.getEnd_time();
        this.mode = lightPlan.getMode();
        this.duration = lightPlan.getDuration();
        this.brightness_default = lightPlan.getBrightness_default();
        this.color = lightPlan.getColor();
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        return "DoorbellSetLightRequest{" +
                "ch_no=" + ch_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", mode=" + mode +
                ", duration=" + duration +
                ", brightness_default=" + brightness_default +
                ", color=" + color +
                '}';
    }


}
