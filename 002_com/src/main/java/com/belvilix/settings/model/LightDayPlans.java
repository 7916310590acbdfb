/*
 * Holds a light schedule as an operation type plus a list of day plans. Each day plan has a
 * status, a day and time plans with start and end times, mode, brightness, color and duration. All
 * fields are public, mutable and unchecked, so callers must keep any ranges.
 */
package com.belvilix.settings.model;

import java.util.List;

/**
 * 功能描述：设置灯光计划
 */
public class LightDayPlans {

    /**
     * opt_type : 1
     * dayplans : [{"status":0,"day":0,"timeplans":[{"start_time":69245,"end_time":70030,"mode":0,"brightness_default":0,"color":0,"duration":0}]},{"status":0,"day":0,"timeplans":[]},{"status":0,"day":0,"timeplans":[]},{"status":0,"day":0,"timeplans":[]},{"status":0,"day":0,"timeplans":[]},{"status":0,"day":0,"timeplans":[]},{"status":0,"day":0,"timeplans":[]}]
     */

    public int opt_type;
    public List<Dayplans> dayplans;

    /**
     * Non-static inner class, so each instance needs an enclosing LightDayPlans; toString prints
     * the list through List.toString, or "null" when it is unset.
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

    public class Time_plan {
        /**
         * start_time : 69245
         * end_time : 70030
         * mode : 0
         * brightness_default : 0
         * color : 0
         * duration : 0
         */

        public int start_time;
        public int end_time;
        public int mode;
        public int brightness_default;
        public int color;
        public int duration;
    }

}
