/*
 * Holds an arm/disarm schedule: an operation type and a list of day plans, each with status, day
 * and time plans.
 */
package com.belvilix.settings.model;

import java.util.List;

/**===========布撤防 WorkDayPlans 方案2=====================*/
public class WorkDayPlans {
    public int opt_type;
    public List<Dayplans> dayplans;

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
     * Each time plan adds an integer type to start time, end time and mode; every field is 0 when
     * unset.
     */
    public class Time_plan {
        /**
         * type : 1
         * start_time : 66405
         * end_time : 66420
         * mode : 0
         */

        public int type;
        public int start_time;
        public int end_time;
        public int mode;
    }
}
