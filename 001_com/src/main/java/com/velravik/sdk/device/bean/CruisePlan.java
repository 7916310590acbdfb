/*
 * Schedule for one numbered cruise plan: active weekdays, start and end times as colon-separated
 * text, and an optional interval. setWeek() keeps the weekday array and a packed bitmask in step.
 * isCrossDay() tells whether the end time comes before the start time. Gson maps week to weekList
 * and weekInt to weekmap.
 */
package com.velravik.sdk.device.bean;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CruisePlan {
    int plan_no;
    int week_count;
    @SerializedName("weekList")
    int[] week;
    String start_time;
    String end_time;
    boolean has_cruise_interval;
    int cruise_interval;
    @SerializedName("weekmap")
    int weekInt = 0;

    /**
     * Gson uses a no-argument constructor when one exists, so plans parsed without week_count
     * still get 7.
     */
    public CruisePlan() {
        week_count = 7;
        weekInt = 0;
    }

    public int getCruise_interval() {
        return cruise_interval;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getPlan_no() {
        return plan_no;
    }

    public boolean isCrossDay() {
        // start_time and end_time must both be set, because a null one throws here.
        String[] starts = start_time.split(":");
        String[] ends = end_time.split(":");
        Log.d("CruisePlan", "isCrossDay, start="
                + Arrays.toString(starts) + ", end=" + Arrays.toString(ends));
        // Times with different part counts, such as "8:00" and "8:00:30", are not compared and
        // count as not crossing the day.
        if(starts.length == ends.length) {
            try {
                // Compares part by part from the left, and the first unequal part decides. "22:00"
                // to "06:30": 6 < 22, so true. "08:15" to "08:10": the hours tie and 10 < 15, so
                // true. Equal times give false.
                for(int i = 0; i < starts.length; i++) {
                    int s = Integer.parseInt(starts[i]);
                    int e = Integer.parseInt(ends[i]);
                    if(e < s) {
                        return true;
                    } else if(e > s) {
                        return false;
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric part is logged, and the method then falls through to false.
                Log.e("CruisePlan", "error parsing cruise time", e);
            }
        }
        return false;
    }

    public String getStart_time() {
        return start_time;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(final int[] week) {
        this.week = week;
        // Joins the entries as digits and reads the string as binary, with the first entry as the
        // highest bit: {1,0,1,0,0,0,1} gives "1010001" = 81. An empty array gives 0, and any entry
        // other than 0 or 1 throws NumberFormatException.
        StringBuilder s = new StringBuilder();
        for (final int day : week) {
            s.append(day);
        }
        String ss = TextUtils.isEmpty(s) ? "0" : s.toString();
        this.weekInt = Integer.parseInt(ss, 2);
    }

    public int getWeek_count() {
        return week_count;
    }

    public boolean isHas_cruise_interval() {
        return has_cruise_interval;
    }

    public void setCruise_interval(int cruise_interval) {
        this.cruise_interval = cruise_interval;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHas_cruise_interval(boolean has_cruise_interval) {
        this.has_cruise_interval = has_cruise_interval;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    @Override
    public String toString() {
        return "CruisePlan{" +
                "plan_no=" + plan_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", has_cruise_interval=" + has_cruise_interval +
                ", cruise_interval=" + cruise_interval +
                '}';
    }

}
