package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

/**
 * Each optional value, offset and total, is paired with a has_ flag. day_plans nests DayPlan
 * entries, and each DayPlan nests TimePlan entries. The class stores and prints these values but
 * does not validate them or override checkNull.
 */
public class SetShutdownConfRequest extends BaseCmdRequest {

    /**
     * 一周7天
     */
    private static final int DAY_PLAN_COUNT = 7;
    /**
     * 一天最多两个时间段，上午、下午
     */
    private static final int TIME_PLAN_COUNT = 2;
    /**
     * 通道号
     */
    int ch_no;
    /**
     * 与标准时间的偏差
     */
    int offset;
    /**
     * 操作类型：0：唤醒操作；1：休眠操作
     */
    int opt_type;
    /**
     * 配置类型总开关：0：关闭；1：打开
     */
    int total;
    /**
     * 偏移标志位
     */
    boolean has_offset;
    /**
     * 配置类型总开关标志位
     */
    boolean has_total;
    /**
     * 计划列表
     */
    DayPlan[] day_plans;

    /**
     * Leaves every int at 0, both flags false and day_plans null; by the field note, opt_type 0
     * means a wake operation.
     */
    public SetShutdownConfRequest() {
    }

    /**
     * Stores each argument as given, including the dayPlans array by reference. offset and total
     * are kept even when their has_ flags are false.
     */
    public SetShutdownConfRequest(int chNo, int offset, int optType,
                                  int total, boolean hasOffset, boolean hasTotal, DayPlan[] dayPlans) {
        ch_no = chNo;
        this.offset = offset;
        opt_type = optType;
        this.total = total;
        has_offset = hasOffset;
        has_total = hasTotal;
        this.day_plans = dayPlans;
    }

    /**
     * Arrays.toString calls each DayPlan's toString, which prints its TimePlan array, so the whole
     * nested schedule appears on one line.
     */
    @Override
    public String toString() {
        return "SetShutdownConfRequest{" +
                "ch_no=" + ch_no +
                ", offset=" + offset +
                ", opt_type=" + opt_type +
                ", total=" + total +
                ", has_offset=" + has_offset +
                ", has_total=" + has_total +
                ", day_plans=" + Arrays.toString(day_plans) +
                '}';
    }

    public int getCh_no() {
        return ch_no;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this request.
     */
    public DayPlan[] getDay_plans() {
        return day_plans;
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

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setDay_plans(DayPlan[] day_plans) {
        this.day_plans = day_plans;
    }

    public void setHas_offset(boolean has_offset) {
        this.has_offset = has_offset;
    }

    public void setHas_total(boolean has_total) {
        this.has_total = has_total;
    }

    /**
     * offset and has_offset are independent fields, so setting offset does not set the flag; the
     * same holds for total and has_total.
     */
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
     * One day of the schedule: day and status are plain ints stored without checks, and time_plans
     * holds that day's time windows.
     */
    public static class DayPlan {
        int status;
        int day;
        TimePlan[] time_plans;

        @Override
        public String toString() {
            return "DayPlan{" +
                    "status=" + status +
                    ", day=" + day +
                    ", time_plans=" + Arrays.toString(time_plans) +
                    '}';
        }

        public int getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the array itself, so edits through it change this DayPlan.
         */
        public TimePlan[] getTime_plans() {
            return time_plans;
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
    }

    /**
     * One time window in a day. start_time and end_time use the hhmm form, so 7:30 is stored as
     * 730 and 18:05 as 1805.
     */
    public static class TimePlan {
        /**
         * 休眠唤醒方式
         */
        int type;
        /**
         * 工作模式
         * DEV_ASLEEP_MODE_VIDEO = 0 视频
         * DEV_ASLEEP_MODE_TEXT = 1   文本
         * DEV_ASLEEP_MODE_BELL = 2   铃声
         * DEV_ASLEEP_MODE_OTHERS = 3  其它
         */
        int mode;
        /**
         * 开始时间
         * 格式：hhmm
         */
        int start_time;
        /***
         * 结束时间
         * 格式：hhmm
         */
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

        /**
         * The value is stored as given, with no check that the minutes are under 60 or that start
         * comes before end.
         */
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
}
