/*
 * Describes a device's security guard state: an on/off status stored as an int, one SafeGuardItem
 * of detection levels, and an array of SafeGuardPlan time slots with a separate count. The outer
 * status and each plan's status read as open for any nonzero int and are written back as 1 or 0.
 * SafeGuardItem stores per-detection levels as raw ints, and SafeGuardPlan converts between a
 * boolean day array and a 0/1 int array. The outer count and array are set independently, so
 * plan_counts need not equal plans.length.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

/**
 * 获取设备安防状态、安防计划的响应
 */
public class GetSafeGuardPlanResponse extends BaseCmdResponse {
    private int         status;
    private SafeGuardItem item;
    private SafeGuardPlan[] plans;
    private int             plan_counts;

    public boolean getOpenStatus() {
        // Any nonzero value counts as open, so a stored 2 reads as true, while setOpenStatus
        // writes only 1 or 0.
        return status != 0;
    }

    public void setOpenStatus(boolean openStatus) {
        status = openStatus ? 1 : 0;
    }

    public SafeGuardItem getItem() {
        return item;
    }

    public void setItem(SafeGuardItem item) {
        this.item = item;
    }

    /**
     * Returns the stored array itself rather than a copy, so writes through it change this
     * response.
     */
    public SafeGuardPlan[] getPlans() {
        return plans;
    }

    public void setPlans(SafeGuardPlan[] plans) {
        this.plans = plans;
    }

    public int getPlanQuantity() {
        return plan_counts;
    }

    /**
     * Updates only the count; the plans array is left as it is.
     */
    public void setPlanQuantity(int planQuantity) {
        this.plan_counts = planQuantity;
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

    public static class SafeGuardItem {

        /**
         * Named level values 0 to 3; none of the setters here checks the int fields against them.
         */
        public static final int CLOSED = 0;
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;

        private int motion_det;
        private int opensound_det;
        private int openi2o_det;
        private int smoke_det;
        private int shadow_det;
        private int other_det;
        private int pir_det;
        private boolean has_baby_cry_det;
        private int baby_cry_det;
        private boolean has_person_det;
        private int person_det;
        private boolean has_human_voice_det;
        private int human_voice_det;
        private boolean has_baby_laugh_det;
        private int baby_laugh_det;

        public SafeGuardItem() {
        }

        /**
         * Sets only the motion and sound levels; every other level stays 0 and every presence flag
         * stays false.
         */
        public SafeGuardItem(int motionDetectionLevel, int soundDetectionLevel) {
            motion_det = motionDetectionLevel;
            opensound_det = soundDetectionLevel;
        }

        /**
         * Reads the same field as getOpensoundLevel, just as getMotionDetectionLevel and
         * getMotionLevel both read motion_det.
         */
        public int getSoundDetectionLevel() {
            return opensound_det;
        }

        public int getMotionDetectionLevel() {
            return motion_det;
        }

        public int getMotionLevel() {
            return motion_det;
        }

        public void setMotionLevel(int motionLevel) {
            this.motion_det = motionLevel;
        }

        public int getOpensoundLevel() {
            return opensound_det;
        }

        public void setOpensoundLevel(int opensoundLevel) {
            this.opensound_det = opensoundLevel;
        }

        public boolean isHasBabyCry() {
            return has_baby_cry_det;
        }

        public void setHasBabyCry(boolean hasBabyCry) {
            this.has_baby_cry_det = hasBabyCry;
        }

        public int getBabyCryLevel() {
            return baby_cry_det;
        }

        public void setBabyCryLevel(int babyCryLevel) {
            this.baby_cry_det = babyCryLevel;
        }

        public boolean isHasPerson() {
            return has_person_det;
        }

        public void setHasPerson(boolean hasPerson) {
            this.has_person_det = hasPerson;
        }

        public int getPersonLevel() {
            return person_det;
        }

        public void setPersonLevel(int personLevel) {
            this.person_det = personLevel;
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
                    '}';
        }
    }

    public static class SafeGuardPlan {

        private int plan_no;//计划编号
        private int status;//此时间段的安防计划的状态，1：开启；0：关闭
        private int weekday_count;
        private int[] weekday;//1 表示有，0表示无
        private String start_time;//开始时间
        private String keep_time;//持续时间

        public SafeGuardPlan() {
        }

        /**
         * 初始化安防计划
         *
         * @param planExistOfDays 7个值
         */
        public SafeGuardPlan(int planNo, boolean openStatus, boolean[] planExistOfDays, String startTime,
                             String keepTime) {
            // setDays runs first with the array length, then setPlanExistOfDays throws
            // IllegalArgumentException unless that length is 7, so a successfully constructed plan
            // always has weekday_count 7. A null array throws NullPointerException when its length
            // is read.
            super();
            setPlanNo(planNo);
            setOpenStatus(openStatus);
            setDays(planExistOfDays.length);
            setPlanExistOfDays(planExistOfDays);
            setStartTime(startTime);
            setKeepTime(keepTime);
        }

        public int getPlanNo() {
            return plan_no;
        }

        public void setPlanNo(int planNo) {
            this.plan_no = planNo;
        }

        public boolean getOpenStatus() {
            return status != 0;
        }

        public void setOpenStatus(boolean openStatus) {
            status = openStatus ? 1 : 0;
        }

        public int getDays() {
            return weekday_count;
        }

        public void setDays(int days) {
            this.weekday_count = days;
        }

        public boolean[] getPlanExistOfDays() {
            // Sizes the result by weekday_count rather than weekday.length, so weekday_count must
            // not exceed the array's length, and weekday must be set whenever the count is above
            // 0. For example, weekday {1,0,0,0,0,0,1} with count 7 gives
            // {true,false,false,false,false,false,true}.
            boolean[] exists = new boolean[weekday_count];
            for (int i = 0; i < weekday_count; i++) {
                exists[i] = weekday[i] != 0;
            }
            return exists;
        }

        public void setPlanExistOfDays(boolean[] exists) {
            // Only a 7-element array is accepted; {true,false,true,false,false,false,false} is
            // stored as {1,0,1,0,0,0,0}. weekday_count is not changed here, so callers keep it in
            // step through setDays.
            if (exists.length != 7) {
                throw new IllegalArgumentException("exists.length:" + exists.length);
            }
            int[] weeks = new int[7];
            for (int i = 0; i < weeks.length; i++) {
                weeks[i] = exists[i] ? 1 : 0;
            }
            this.weekday = weeks;
        }

        public String getStartTime() {
            return start_time;
        }

        public void setStartTime(String startTime) {
            // Start and keep times are stored exactly as given, without parsing or format checks.
            this.start_time = startTime;
        }

        public String getKeepTime() {
            return keep_time;
        }

        public void setKeepTime(String keepTime) {
            this.keep_time = keepTime;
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
}
