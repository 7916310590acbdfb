package com.velravik.video.settings.msgpushplan.model;

import java.io.Serializable;

/**
 * One message push time plan: number, on/off status (1/0), start and end time, and the
 * weekdays (numbered 1 to 7) it repeats on.
 */
public class MsgPushPlan implements Serializable {
    private int planNo;
    private int status;
    private String startTime;
    private String keepTime;
    private int[] weekday;
    private int weekdayCount;

    public int getPlanNo() {
        return planNo;
    }

    public void setPlanNo(int planNo) {
        this.planNo = planNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(String keepTime) {
        this.keepTime = keepTime;
    }

    public int[] getWeekday() {
        return weekday;
    }

    public void setWeekday(int[] weekday) {
        this.weekday = weekday;
    }

    public int getWeekdayCount() {
        return weekdayCount;
    }

    public void setWeekdayCount(int weekdayCount) {
        this.weekdayCount = weekdayCount;
    }
}
