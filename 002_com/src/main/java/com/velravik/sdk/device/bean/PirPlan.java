package com.velravik.sdk.device.bean;

import java.io.Serializable;

/**
 * Doorbell motion sensor (PIR) plan: the weekdays it is on (1 = on), the daily window in seconds
 * of the day, sensitivity, how long someone must stay to trigger it, and the detection area.
 */
public class PirPlan implements Serializable, Cloneable {
    int week_count = 7;
    int[] week;
    int start_time;
    int end_time;
    int sensitivity;
    int stay_time;
    int radius_a;
    int radius_b;
    int angle_a;
    int angle_b;

    public int getWeek_count() {
        return week_count;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getStay_time() {
        return stay_time;
    }

    public void setStay_time(int stay_time) {
        this.stay_time = stay_time;
    }

    public int getRadius_a() {
        return radius_a;
    }

    public int getRadius_b() {
        return radius_b;
    }

    public int getAngle_a() {
        return angle_a;
    }

    public int getAngle_b() {
        return angle_b;
    }

    /**
     * A copy whose week array is its own.
     */
    @Override
    public PirPlan clone() {
        try {
            PirPlan copy = (PirPlan) super.clone();
            copy.week = week == null ? null : week.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
