/*
 * Holds a device shutdown schedule reply. It has the top-level fields offset, opt_type and total,
 * with has_* flags for offset and total, and an array of DayPlan entries, each holding an array of
 * TimePlan entries with int start and end times. Every array has a count stored beside it, and
 * nothing here keeps the two in step. An instance comes either from the no-argument constructor,
 * to be filled through setters, or from the full constructor, which also sets the inherited code
 * field.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetShutdownConfResponse extends BaseCmdResponse {
    /**
     * Private size constants, 2 and 7; the setters and constructors accept arrays of any length
     * without comparing them to these.
     */
    private static final int TIME_PLAN_COUNT = 2;
    private static final int DAY_PLAN_COUNT = 7;

    int offset;
    int opt_type;
    int total;
    /**
     * has_offset and has_total record whether offset and total are present; an unset int reads 0,
     * so check the flag before trusting the value.
     */
    boolean has_offset;
    boolean has_total;
    DayPlan[] day_plans;
    int dayplans_count;

    /**
     * Leaves every field at its Java default: zeros, false flags and a null day_plans array, ready
     * to be filled through the setters.
     */
    public GetShutdownConfResponse() {
        super();
    }

    /**
     * Fills every field, including code from BaseCmdResponse; dayplansCount is stored as given,
     * not derived from dayplans.length.
     */
    public GetShutdownConfResponse(int code, int offset, int type, int total, boolean hasOffset, boolean hasTotal, DayPlan[] dayplans, int dayplansCount) {
        this.code = code;
        this.offset = offset;
        this.opt_type = type;
        this.total = total;
        this.has_offset = hasOffset;
        this.has_total = hasTotal;
        this.day_plans = dayplans;
        this.dayplans_count = dayplansCount;
    }

    public DayPlan[] getDay_plans() {
        return day_plans;
    }

    public int getDayplans_count() {
        return dayplans_count;
    }

    public int getOffset() {
        return offset;
    }

    public int getOpt_type() {
        return opt_type;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHas_offset() {
        return has_offset;
    }

    public boolean isHas_total() {
        return has_total;
    }

    public void setDay_plans(DayPlan[] day_plans) {
        this.day_plans = day_plans;
    }

    public void setDayplans_count(int dayplans_count) {
        this.dayplans_count = dayplans_count;
    }

    public void setHas_offset(boolean has_offset) {
        this.has_offset = has_offset;
    }

    public void setHas_total(boolean has_total) {
        this.has_total = has_total;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOpt_type(int opt_type) {
        this.opt_type = opt_type;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One day's entry: a status, a day number, and that day's TimePlan array with a separate
     * count.
     */
    public static class DayPlan {
        int status;
        int day;
        TimePlan[] time_plans;
        int timeplans_count;

        public int getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }

        public TimePlan[] getTime_plans() {
            return time_plans;
        }

        public int getTimeplans_count() {
            return timeplans_count;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime_plans(TimePlan[] time_plans) {
            this.time_plans = time_plans;
        }

        public void setTimeplans_count(int timeplans_count) {
            this.timeplans_count = timeplans_count;
        }

        /**
         * Prints status, day and time_plans but leaves out timeplans_count.
         */
        @Override
        public String toString() {
            return "DayPlan{" +
                    "status=" + status +
                    ", day=" + day +
                    ", time_plans=" + Arrays.toString(time_plans) +
                    '}';
        }
    }

    /**
     * One time window within a day; type, mode and the int start_time and end_time are stored as
     * given, with no range check and no check that start comes before end.
     */
    public static class TimePlan {
        int type;
        int mode;
        int start_time;
        int end_time;

        public int getEnd_time() {
            return end_time;
        }

        public int getMode() {
            return mode;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getType() {
            return type;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "TimePlan{" +
                    "type=" + type +
                    ", mode=" + mode +
                    ", start_time=" + start_time +
                    ", end_time=" + end_time +
                    '}';
        }
    }

    /**
     * Unlike the nested toString methods, this one also prints the counts and the inherited code.
     */
    @Override
    public String toString() {
        return "GetShutdownConfResponse{" +
                "offset=" + offset +
                ", opt_type=" + opt_type +
                ", total=" + total +
                ", has_offset=" + has_offset +
                ", has_total=" + has_total +
                ", day_plans=" + Arrays.toString(day_plans) +
                ", dayplans_count=" + dayplans_count +
                ", code=" + code +
                '}';
    }
}
