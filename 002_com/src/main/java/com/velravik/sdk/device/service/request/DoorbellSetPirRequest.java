/*
 * Builds a PIR schedule command for a doorbell channel. setCh_no fills the channel, and
 * DoorbellSetPir copies the week, the time window, sensitivity, stay time and the two radius and
 * angle pairs from a PirPlan.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class DoorbellSetPirRequest extends BaseCmdRequest {

    int ch_no;

    int week_count = 7;         //update week array numb
    /**
     * week starts as null, so toString prints null until a plan is copied.
     */
    int[] week;  //week array
    int start_time;       //start time
    int end_time;         //end time
    /**
     * DoorbellSetPir does not copy a mode from the plan, so mode keeps its initial 1 through that
     * call.
     */
    int mode = 1;
    int sensitivity;
    int stay_time;
    int radius_a;
    int radius_b;
    int angle_a;
    int angle_b;

    @Override
    public String toString() {
        return "DoorbellSetPirRequest{" +
                "ch_no=" + ch_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", mode=" + mode +
                ", sensitivity=" + sensitivity +
                ", stay_time=" + stay_time +
                ", radius_a=" + radius_a +
                ", radius_b=" + radius_b +
                ", angle_a=" + angle_a +
                ", angle_b=" + angle_b +
                '}';
    }

    /**
     * A null plan throws NullPointerException at the first getter, before any field changes.
     * week_count is taken from the plan unchecked against the length of week.
     */
    public void DoorbellSetPir(PirPlan pirPlan) {
        this.week_count = pirPlan.getWeek_count();
        this.week = pirPlan.getWeek();
        this.start_time = pirPlan.getStart_time();
        this.end_time = pirPlan.getEnd_time();
        this.sensitivity = pirPlan.getSensitivity();
        this.stay_time = pirPlan.getStay_time();
        this.radius_a = pirPlan.getRadius_a();
        this.radius_b = pirPlan.getRadius_b();
        this.angle_a = pirPlan.getAngle_a();
        this.angle_b = pirPlan.getAngle_b();
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

}
