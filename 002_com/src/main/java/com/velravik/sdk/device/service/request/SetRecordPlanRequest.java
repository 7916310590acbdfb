/*
 * Converts a RecordPlan into a recording-schedule command for one channel and back again.
 * setRecordPlan copies the record number, status, times and weekdays, storing the weekdays as an
 * int array of day values with week_count equal to its length. getRecordPlan builds a fresh
 * RecordPlan and turns those values back into Weekday entries with duplicates dropped. ch_no is
 * set separately and is not part of the round trip. checkNull flags a request whose times or week
 * are still unset.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetRecordPlanRequest extends BaseCmdRequest {

    int ch_no;
    int record_no;
    int week_count;
    int[] week;//day values of the selected weekdays
    String start_time;
    String end_time;
    boolean status_open;

    /**
     * Returns true when either time string or the week array is null. An empty weekday list still
     * passes, because setWeek then builds a zero-length array.
     */
    @Override
    public boolean checkNull() {
        return start_time == null || end_time == null || week == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    private int getRecord_no() {
        return record_no;
    }

    private void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    /**
     * Each stored value is looked up through Weekday.getWeekday in array order. The contains check
     * keeps only the first occurrence, so a value repeated in week yields a single entry. A null
     * week gives an empty list.
     */
    private List<Weekday> getWeek() {
        List<Weekday> weekList = new ArrayList<Weekday>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                Weekday weekday = Weekday.getWeekday(week[i]);
                if (!weekList.contains(weekday))
                    weekList.add(weekday);
            }
        }
        return weekList;
    }

    /**
     * A null list leaves both week and week_count unchanged, so a request that never received a
     * week still fails checkNull. Otherwise the new array's length and week_count both equal the
     * list size; for example, three days give week_count 3.
     */
    private void setWeek(List<Weekday> week) {
        if (week != null) {
            week_count = week.size();
            this.week = new int[week_count];
            for (int i = 0; i < week_count; i++) {
                // A null element in the list throws NullPointerException here.
                this.week[i] = week.get(i).getDayValue();
            }
        }
    }


    private String getStart_time() {
        return start_time;
    }

    private void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    private String getEnd_time() {
        return end_time;
    }

    private void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    private boolean isStatus_open() {
        return status_open;
    }

    private void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    /**
     * Runs the private setters with setWeek last. A null recordPlan throws at the first call,
     * before any field has changed.
     */
    public void setRecordPlan(RecordPlan recordPlan) {
        setRecord_no(recordPlan.getRecord_no());
        setStatus_open(recordPlan.isStatus_open());
        setStart_time(recordPlan.getStart_time());
        setEnd_time(recordPlan.getEnd_time());
        setWeek(recordPlan.getWeek());
    }

    /**
     * Builds a new RecordPlan on every call, and its weekday list is built fresh from the int
     * array, so editing that list does not change this request.
     */
    public RecordPlan getRecordPlan() {
        RecordPlan recordPlan = new RecordPlan();
        recordPlan.setRecord_no(getRecord_no());
        recordPlan.setWeek(getWeek());
        recordPlan.setStart_time(getStart_time());
        recordPlan.setEnd_time(getEnd_time());
        recordPlan.setStatus_open(isStatus_open());
        return recordPlan;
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
}
