/*
 * Holds one security arming plan: a plan number, an on/off status, which of the seven weekdays it
 * runs on, a start time, a duration and a time zone. Boolean accessors translate to and from the
 * stored ints: status becomes openStatus and weekday becomes planExistOfDays.
 */
package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 安防计划实体
 */
public class SafeGuardPlan implements Serializable {

    private int plan_no;//计划编号
    private int status;//布防状态，0-关闭，1-打开
    private int weekday_count;//每周启动天数
    private int[] weekday;//是否启动数组，7个元素
    private String start_time = "00:00";//启动时间
    private String keep_time = "00:00";//持续时间
    private String time_zone = "Asia/Shanghai";

    /**
     * Starts with all seven days off. weekday_count stays 0 until setDays is called, so
     * getPlanExistOfDays returns an empty array until then.
     */
    public SafeGuardPlan() {
        weekday = new int[7];
        Arrays.fill(weekday, 0);
    }

    /**
     * setDays takes the array length before setPlanExistOfDays checks it, so only a seven-element
     * array is accepted; any other length makes this constructor throw IllegalArgumentException.
     */
    public SafeGuardPlan(int planNo, boolean openStatus, boolean[] planExistOfDays, String start_time, String keep_time) {
        setPlanNo(planNo);
        setOpenStatus(openStatus);
        setDays(planExistOfDays.length);
        setPlanExistOfDays(planExistOfDays);
        setStartTime(start_time);
        setKeepTime(keep_time);
    }

    public int getDays() {
        return weekday_count;
    }

    public void setDays(int days) {
        this.weekday_count = days;
    }

    public String getKeepTime() {
        return keep_time;
    }

    public void setKeepTime(String keep_time) {
        this.keep_time = keep_time;
    }

    /**
     * Any nonzero status, not just 1, reads as open.
     */
    public boolean getOpenStatus() {
        return status == 0 ? false : true;
    }

    public void setOpenStatus(boolean openStatus) {
        this.status = openStatus ? 1 : 0;
    }

    /**
     * Reads only the first weekday_count entries and turns each nonzero value into true, e.g.
     * weekday {1,0,0,0,0,0,1} with count 7 gives true for the first and last days.
     */
    public boolean[] getPlanExistOfDays() {
        boolean[] exists = new boolean[weekday_count];
        for (int i = 0; i < weekday_count; i++) {
            exists[i] = weekday[i] == 0 ? false : true;
        }
        return exists;
    }

    /**
     * 设置布防星期, 数组长度必须为7
     * @param exists
     */
    public void setPlanExistOfDays(boolean[] exists) {
        if (exists.length == 7) {
            int[] existInts = new int[7];
            for (int i = 0; i < 7; i++) {
                existInts[i] = exists[i] ? 1 : 0;
            }
            weekday = existInts;
        } else {
            throw new IllegalArgumentException("exists.length:" + exists.length);
        }
    }

    public int[] getPlanIntOfDays() {
        return weekday;
    }

    /**
     * Stores the given array as it is, with no length check, unlike the boolean overload.
     */
    public void setPlanExistOfDays(int[] exists) {
        weekday = exists;
    }

    public int getPlanNo() {
        return plan_no;
    }

    public void setPlanNo(int planNo) {
        this.plan_no = planNo;
    }

    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String startTime) {
        this.start_time = startTime;
    }

    public String getTimeZone() {
        return time_zone;
    }

    public void setTimeZone(String timeZone) {
        this.time_zone = timeZone;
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
