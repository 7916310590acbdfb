/*
 * Plain data holder for a plan set: top-level status, sensitivity and stay_time, plus day plans
 * that each hold time plans, which in turn hold sector lists. Only the toString methods contain
 * logic.
 */
package com.garviza.doorbell.bean;

import java.util.List;

public class PirDayPlans {
    public int opt_type;
    public List<Dayplans> dayplans;

    public int status;

    public int sensitivity;

    public int stay_time;
    /**
     * Non-static inner class, so creating one needs an enclosing PirDayPlans instance.
     */
    public class Dayplans {
        public int status;

        public int day;

        public List<Time_plan> timeplans;

        @Override
        public String toString() {
            return "Dayplans{" +
                    "status=" + status +
                    ", day=" + day +
                    ", timeplans=" + timeplans +
                    '}';
        }
    }

    /**
     * No toString override, so Dayplans.toString prints each entry of timeplans in Object's
     * default class-name-and-hash form.
     */
    public class Time_plan {
        public int mode;

        public int start_time;

        public int end_time;

        public List<Sectors> sectors;
    }

    public class Sectors{
        public int angle_a;

        public int angle_b;

        public int radius_a;

        public int radius_b;

        public int sensitivity;

        public int stay_time;
    }

    @Override
    public String toString() {
        return "PirDayPlans{" +
                "opt_type=" + opt_type +
                ", dayplans=" + dayplans +
                ", status=" + status +
                ", sensitivity=" + sensitivity +
                ", stay_time=" + stay_time +
                '}';
    }
}
