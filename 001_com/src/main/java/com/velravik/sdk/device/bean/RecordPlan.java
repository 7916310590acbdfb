/*
 * Describes one recording schedule: a plan number, the weekdays it runs on, start and end time
 * strings, and an on/off flag. Weekdays are stored as an int array of Weekday codes together with
 * a count. setWeek turns a Weekday list into that array and keeps the count in step, and getWeek
 * turns the codes back into Weekday values. copy rebuilds a plan through these two methods, and
 * equals and hashCode cover all six fields.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc:录像设置
 */

public class RecordPlan implements Serializable {

    int record_no;
    /**
     * Has no setter of its own; only setWeek updates it, together with the array.
     */
    int week_count;
    /**
     * Holds the codes produced by Weekday.getDayValue. It stays null until setWeek receives a
     * non-null list.
     */
    int[] week;
    String start_time;
    String end_time;
    boolean status_open;

    /**
     * The weekdays go through getWeek and setWeek, so the copy gets a new int array and a matching
     * week_count. When week is null, the copy keeps a null week and a count of 0. The time strings
     * are shared between the two plans, which is harmless because strings are immutable.
     */
    public RecordPlan copy() {
        RecordPlan recordPlan = new RecordPlan();
        recordPlan.setRecord_no(this.getRecord_no());
        if (this.week != null) {
            recordPlan.setWeek(this.getWeek());
        }
        recordPlan.setStatus_open(this.isStatus_open());
        recordPlan.setStart_time(this.getStart_time());
        recordPlan.setEnd_time(this.getEnd_time());
        return recordPlan;
    }


    /**
     * Compares all six fields. Arrays.equals compares the week arrays by content, and a null week
     * equals only another null week.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecordPlan that = (RecordPlan) o;

        if (record_no != that.record_no) return false;
        if (week_count != that.week_count) return false;
        if (status_open != that.status_open) return false;
        if (!Arrays.equals(week, that.week)) return false;
        // Compares the strings without risking a null dereference: two nulls are equal, while null
        // against a non-null string is not.
        if (start_time != null ? !start_time.equals(that.start_time) : that.start_time != null)
            return false;
        return end_time != null ? end_time.equals(that.end_time) : that.end_time == null;

    }

    /**
     * Builds a new list on every call, so changes to it do not reach this plan. The list is empty
     * both when week is null and when week has length 0.
     */
    public List<Weekday> getWeek() {
        List<Weekday> list = new ArrayList<>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                list.add(Weekday.getWeekday(week[i]));
            }
        }
        return list;
    }

    /**
     * Uses the usual 31-multiplier scheme over the same fields that equals reads, so equal plans
     * hash alike.
     */
    @Override
    public int hashCode() {
        int result = record_no;
        result = 31 * result + week_count;
        result = 31 * result + Arrays.hashCode(week);
        result = 31 * result + (start_time != null ? start_time.hashCode() : 0);
        result = 31 * result + (end_time != null ? end_time.hashCode() : 0);
        result = 31 * result + (status_open ? 1 : 0);
        return result;
    }

    /**
     * A null list is ignored, leaving the previous days and count in place. A list of two Weekday
     * values gives week_count 2 and stores their codes in list order. A null element in the list
     * throws a NullPointerException when getDayValue is called on it.
     */
    public void setWeek(List<Weekday> list) {
        if (list != null) {
            this.week_count = list.size();
            week = new int[week_count];
            for (int i = 0; i < week_count; i++) {
                this.week[i] = list.get(i).getDayValue();
            }
        }
    }

    @Override
    public String toString() {
        return "RecordPlan{" +
                "record_no=" + record_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status_open=" + status_open +
                '}';
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getRecord_no() {
        return record_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getWeek_count() {
        return week_count;
    }

    public boolean isStatus_open() {
        return status_open;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }
}
