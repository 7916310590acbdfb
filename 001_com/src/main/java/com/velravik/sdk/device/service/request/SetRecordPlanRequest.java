/*
 * Converts between the RecordPlan bean and the flat fields of a record-plan command for one
 * channel. setRecordPlan copies a bean in, turning its Weekday list into the int array week and
 * the list size into week_count. getRecordPlan builds a new bean, mapping each int back to a
 * Weekday and dropping repeats. RecordPlan carries no channel, so ch_no must be set separately
 * with setCh_no. checkNull requires both time strings and the week array.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetRecordPlanRequest  extends BaseCmdRequest {

    int ch_no;
    int record_no;
    int week_count;
    int[] week;
    String start_time;
    String end_time;
    boolean status_open;

    public SetRecordPlanRequest() {
    }

    /**
     * Returns a new list in the order each day first appears in week, and a null array gives an
     * empty list. For example, week {1, 3, 1} yields two entries, for the weekdays that getWeekday
     * returns for 1 and 3.
     */
    private List<Weekday> getWeek() {

        List<Weekday> weeks = new ArrayList<>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                Weekday weekday = Weekday.getWeekday(week[i]);
                // The contains check keeps only the first occurrence of each Weekday, so repeated
                // codes collapse into one entry.
                if (!weeks.contains(weekday)) {
                    weeks.add(weekday);
                }
            }
        }
        return weeks;
    }

    /**
     * A null list leaves week and week_count unchanged, so a bean with no days keeps the array
     * from an earlier call.
     */
    private void setWeek(List<Weekday> week) {
        // 通过week_count与week设置Week,
        if (week != null) {
            // week_count takes the list size, so it always matches the length of the new array
            // built below.
            week_count = week.size();
            this.week = new int[week_count];
            for (int i = 0; i < week_count; i++) {
                // Repeated days in the incoming list are copied unchanged; only getWeek removes
                // repeats.
                this.week[i] = week.get(i).getDayValue();
            }
        }
    }

    public RecordPlan getRecordPlan() {
        RecordPlan recordPlan = new RecordPlan();

        recordPlan.setRecord_no(getRecord_no());
        recordPlan.setWeek(getWeek());

        recordPlan.setStart_time(getStart_time());
        recordPlan.setEnd_time(getEnd_time());

        recordPlan.setStatus_open(isStatus_open());

        return recordPlan;
    }

    /**
     * The bean must not be null, because its getters are called immediately.
     */
    public void setRecordPlan(RecordPlan recordPlan) {
        setRecord_no(recordPlan.getRecord_no());
        setStatus_open(recordPlan.isStatus_open());
        setStart_time(recordPlan.getStart_time());
        setEnd_time(recordPlan.getEnd_time());
        setWeek(recordPlan.getWeek());
    }

    @Override
    public String toString() {
        return "SetRecordPlanRequest{" +
                "ch_no=" + ch_no +
                ", record_no=" + record_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status_open=" + status_open +
                '}';
    }

    private String getEnd_time() {
        return end_time;
    }

    private int getRecord_no() {
        return record_no;
    }

    private String getStart_time() {
        return start_time;
    }

    private boolean isStatus_open() {
        return status_open;
    }

    private void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    private void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    private void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    private void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    @Override
    public boolean checkNull() {
        // ch_no, record_no and status_open are primitives, so they are never treated as missing.
        return this.start_time == null || this.end_time == null || this.week== null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
