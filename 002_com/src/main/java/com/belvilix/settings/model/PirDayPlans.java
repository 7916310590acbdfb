/*
 * Holds a PIR motion-detection schedule as plain public fields: global sensitivity, stay time and
 * status, an operation type, and a tree of day plans. Each Dayplans lists Time_plan entries, and
 * each Time_plan lists Sectors that bound a region by two radii and two angles, each with its own
 * sensitivity and stay time. No method reads or checks these values, so every range and count is a
 * convention of the data, not of the class. All three nested classes are non-static, so each
 * nested object keeps a reference to an enclosing PirDayPlans.
 */
package com.belvilix.settings.model;

import java.util.List;

/**===========PIR=====================*/

public class PirDayPlans {

    /**
     * opt_type : 2
     * sensitivity : 4
     * stay_time : 30
     * status : 1
     * dayplans : [{"status":0,"day":1,"timeplans":[{"start_time":0,"end_time":41145,"mode":1,"sectors":[{"radius_a":0,"radius_b":127,"angle_a":0,"angle_b":100,"sensitivity":4,"stay_time":30},{"radius_a":128,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":0,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":0,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":0,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]},{"status":0,"day":1,"timeplans":[{"start_time":69245,"end_time":77404,"mode":1,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":15},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":15},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":15}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]},{"status":0,"day":1,"timeplans":[{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]},{"status":0,"day":1,"timeplans":[{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]},{"status":0,"day":1,"timeplans":[{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]},{"status":0,"day":1,"timeplans":[{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]},{"status":0,"day":1,"timeplans":[{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]},{"start_time":86400,"end_time":0,"mode":3,"sectors":[{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]}]}]
     */

    public int opt_type;
    /**
     * Top-level sensitivity; in the sample it is 4, the same as the first sector of the first time
     * plan, but no code here keeps the two in step.
     */
    public int sensitivity;
    /**
     * Top-level stay time, 30 in the sample; sectors may differ, as the second sample day uses 15
     * in its first time plan.
     */
    public int stay_time;
    /**
     * Plain int flag, 1 in the sample while every sample day plan has status 0; the two levels are
     * separate fields.
     */
    public int status;
    /**
     * Null until assigned. The sample holds seven day plans, each with four time plans of three
     * sectors, so 7 × 4 × 3 = 84 Sectors objects in all.
     */
    public List<Dayplans> dayplans;

    /**
     * Inner class: constructing one needs an enclosing instance, as in outer.new Dayplans(), and
     * it keeps that reference.
     */
    public class Dayplans {
        public int status;
        /**
         * All seven sample entries carry day 1; nothing in this class requires the values to
         * differ.
         */
        public int day;
        public List<Time_plan> timeplans;

        /**
         * Builds the text from status, day and List.toString of timeplans. A null list prints as
         * "null", and because Time_plan has no toString, each entry prints in Object's default
         * class-and-hash form.
         */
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
     * One time window with a mode and its sectors; in the sample each one has exactly three
     * sectors.
     */
    public class Time_plan {
        /**
         * start_time : 0
         * end_time : 41145
         * mode : 1
         * sectors : [{"radius_a":0,"radius_b":127,"angle_a":0,"angle_b":100,"sensitivity":4,"stay_time":30},{"radius_a":128,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30},{"radius_a":0,"radius_b":255,"angle_a":0,"angle_b":100,"sensitivity":0,"stay_time":30}]
         */

        public int start_time;
        /**
         * Sample windows include 0 to 41145 and 69245 to 77404 in mode 1. The mode-3 plans carry a
         * start of 86400 or 0 with an end of 0, so the end may be lower than the start, and
         * nothing here orders them.
         */
        public int end_time;
        /**
         * The sample uses 1 for plans whose end exceeds their start and 3 for the others; no
         * constants here name these values.
         */
        public int mode;
        /**
         * Null when unset; otherwise a list of Sectors, three per plan in the sample.
         */
        public List<Sectors> sectors;
    }


    /**
     * A region bounded by radius_a to radius_b and angle_a to angle_b, with its own sensitivity
     * and stay time. It is an inner class of PirDayPlans, not of Time_plan, so it needs a
     * PirDayPlans instance.
     */
    public class Sectors {
        /**
         * radius_a : 0
         * radius_b : 127
         * angle_a : 0
         * angle_b : 100
         * sensitivity : 4
         * stay_time : 30
         */

        public int radius_a;
        /**
         * In the first sample plan, the first two sectors split 0 to 127 and 128 to 255, meeting
         * without overlap; the third spans the full 0 to 255.
         */
        public int radius_b;
        public int angle_a;
        /**
         * Every sample sector uses angle_a 0 and angle_b 100; no bounds are enforced on either.
         */
        public int angle_b;
        /**
         * Per-sector sensitivity: 0 in most sample sectors, 4 only in the first.
         */
        public int sensitivity;
        /**
         * Per-sector stay time, 15 or 30 in the sample.
         */
        public int stay_time;
    }
}
