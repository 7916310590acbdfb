/*
 * Carries the reply for motion, sound and AI detection settings: an overall on/off status kept as
 * an int, one SafeGuardItem with per-detector levels and flags, and an array of SafeGuardPlan
 * weekly schedules with a separate plan count. Boolean views of the status fields are derived on
 * read, where any nonzero value counts as on, and are written back as 1 or 0. A SafeGuardPlan
 * keeps its seven weekday flags as ints and converts them to and from a boolean array.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

/**
 * 移动侦测&声音检测&AI检测 返回
 */
public class GetSafeGuardPlanResponse extends BaseCmdResponse {

    private int status;//移动检测开启状态
    private SafeGuardItem item;//移动检测alarm

    private int plan_counts;
    private SafeGuardPlan[] plans;

    /**
     * Per-detector settings; the int levels are meant to take one of the CLOSED to HIGH values
     * below, though the setters accept any int.
     */
    public static class SafeGuardItem {
        public static final int CLOSED = 0;
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;

        /* 移动/声音检测 */
        private int motion_det;
        private int opensound_det;
        private int openi2o_det = 0;
        private int smoke_det = 0;
        private int shadow_det = 0;
        private int other_det = 0;
        private int pir_det=0;

        /**
         * Each has_* flag starts true and its paired value starts at 1; no constructor changes the
         * flags, and the extra detectors from openi2o_det to pir_det start at 0.
         */
        private boolean has_baby_cry_det = true;
        private int baby_cry_det = 1;

        private boolean has_person_det = true;
        private int person_det = 1;

        private boolean has_human_voice_det = true;
        private int human_voice_det = 1;

        private boolean has_baby_laugh_det = true;
        private int baby_laugh_det = 1;

        private boolean has_pet_detection = true;
        private int pet_detection = 1;

        public SafeGuardItem() {
        }

        /**
         * Sets only the motion, sound, baby cry, person and pet values; human_voice_det and
         * baby_laugh_det keep their default of 1, and every has_* flag stays true.
         */
        public SafeGuardItem(int motion_det, int opensound_det, int baby_cry_det, int person_det, int pet_detection) {
            this.motion_det = motion_det;
            this.opensound_det = opensound_det;

            this.baby_cry_det = baby_cry_det;
            this.person_det = person_det;
            this.pet_detection = pet_detection;
        }

        public int getMotionDetectionLevel() {
            return motion_det;
        }

        public int getSoundDetectionLevel() {
            return opensound_det;
        }

        /**
         * Stores the level without checking it; pass CLOSED, LOW, MEDIUM or HIGH to stay within
         * the defined levels.
         */
        public void setMotionDetectionLevel(int level) {
            motion_det = level;
        }

        public void setSoundDetectionLevel(int level) {
            opensound_det = level;
        }

        @Override
        public String toString() {
            return "SafeGuardItem{" +
                    "motion_det=" + motion_det +
                    ", opensound_det=" + opensound_det +
                    ", openi2o_det=" + openi2o_det +
                    ", smoke_det=" + smoke_det +
                    ", shadow_det=" + shadow_det +
                    ", other_det=" + other_det +
                    ", pir_det=" + pir_det +
                    ", has_baby_cry_det=" + has_baby_cry_det +
                    ", baby_cry_det=" + baby_cry_det +
                    ", has_person_det=" + has_person_det +
                    ", person_det=" + person_det +
                    ", has_human_voice_det=" + has_human_voice_det +
                    ", human_voice_det=" + human_voice_det +
                    ", has_baby_laugh_det=" + has_baby_laugh_det +
                    ", baby_laugh_det=" + baby_laugh_det +
                    ", has_pet_detection=" + has_pet_detection +
                    ", pet_detection=" + pet_detection +
                    '}';
        }
    }

    /**
     * One weekly schedule slot: a plan number, an open flag stored as 0 or 1, per-day flags stored
     * as ints, and start and keep times passed through as unparsed strings.
     */
    public static class SafeGuardPlan {
        private int plan_no;

        private int status;//0关闭 1开启

        private int weekday_count;
        private int[] weekday;

        private String start_time;
        private String keep_time;

        public SafeGuardPlan() {
        }

        /**
         * Builds weekday_count booleans from weekday, mapping 0 to false and any other value to
         * true. weekday must hold at least weekday_count entries, and the result is an empty array
         * when the count is 0.
         */
        public boolean[] getPlanExistOfDays() {
            boolean[] isExists = new boolean [weekday_count];
            for (int i = 0; i < weekday_count; i++)
                isExists[i] = (weekday[i] == 0 ? false: true);
            return isExists;
        }

        /**
         * Accepts only a seven-element array and throws IllegalArgumentException for any other
         * length. For example, {true,false,false,false,false,false,true} becomes weekday
         * {1,0,0,0,0,0,1}. weekday_count is not touched here, so setDays must also be called
         * before getPlanExistOfDays can read all seven days.
         */
        public void setPlanExistOfDays(boolean[] isExists) {
            if (isExists.length != 7)
                throw new IllegalArgumentException("exists.length:" + isExists.length);
            int[] days = new int[7];
            for (int i = 0; i < 7; i++)
                days[i] = (isExists[i] ? 1 : 0);
            this.weekday = days;
        }

        public SafeGuardPlan(int planNo, boolean openStatus,
                      boolean[] exists, String startTime, String keepTime) {
            this.setPlanNo(planNo);
            this.setOpenStatus(openStatus);
            // The count is taken from the array before setPlanExistOfDays checks its length, so a
            // call that succeeds leaves weekday_count at 7, and any other length makes
            // construction throw.
            this.setDays(exists.length);  // 7
            this.setPlanExistOfDays(exists);
            this.setStartTime(startTime);
            this.setKeepTime(keepTime);
        }

        public int getDays() {
            return weekday_count;
        }

        public String getKeepTime() {
            return keep_time;
        }

        /**
         * Any nonzero stored status reads as open, while setOpenStatus only writes 1 or 0.
         */
        public boolean getOpenStatus() {
            return status != 0;
        }

        public int getPlanNo() {
            return plan_no;
        }

        public String getStartTime() {
            return start_time;
        }

        public void setDays(int dayCount) {
            this.weekday_count = dayCount;
        }

        public void setKeepTime(String keepTime) {
            this.keep_time = keepTime;
        }

        public void setOpenStatus(boolean status) {
            this.status = status ? 1 : 0;
        }

        public void setPlanNo(int planNo) {
            this.plan_no = planNo;
        }

        public void setStartTime(String startTime) {
            this.start_time = startTime;
        }

        @Override
        public String toString() {
            return "SafeGuardPlan{" +
                    "plan_no=" + plan_no +
                    ", status=" + status +
                    ", weekday_count=" + weekday_count +
                    ", weekday=" + Arrays.toString(weekday) +
                    ", start_time='" + start_time + '\'' +
                    ", keep_time='" + keep_time + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GetSafeGuardPlanResponse{" +
                "status=" + status +
                ", item=" + item +
                ", plans=" + Arrays.toString(plans) +
                ", plan_counts=" + plan_counts +
                '}';
    }

    public SafeGuardItem getItem() {
        return item;
    }

    /**
     * Treats any nonzero status as enabled; setOpenStatus writes 1 for true and 0 for false.
     */
    public boolean getOpenStatus() {
        return status != 0;
    }

    public int getPlanQuantity() {
        return plan_counts;
    }

    public SafeGuardPlan[] getPlans() {
        return plans;
    }

    public void setItem(SafeGuardItem item) {
        this.item = item;
    }

    public void setOpenStatus(boolean open) {
        status = (open? 1 : 0);
    }

    /**
     * plan_counts is stored separately from plans, and nothing here keeps it equal to
     * plans.length, so set both together.
     */
    public void setPlanQuantity(int size) {
        plan_counts = size;
    }

    public void setPlans(SafeGuardPlan[] plans) {
        this.plans = plans;
    }
}
