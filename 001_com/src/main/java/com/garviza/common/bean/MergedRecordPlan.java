/*
 * Converts between one start hour, end hour and weekday set and the SDK's pair of RecordPlan
 * objects. The constructor reads the SDK plans into whole hours, a weekday list and an on/off
 * flag, and makes a closed placeholder second plan when none is given. The hour setters push hours
 * back into both plans at once through updateSeparatePlans. The weekdays and the switch reach the
 * plans only in getSeparatedRecordPlans.
 */
package com.garviza.common.bean;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面中只有一个开启时间和一个结束时间，
 * 但是 SDK 中一个定时录制计划包含两个开始与结束时间点
 * 用于将两者之间转换
 */
public class MergedRecordPlan {

    /**
     * Edited in place and returned by getSeparatedRecordPlans; the second holds the after-midnight
     * part of a span that crosses midnight.
     */
    RecordPlan recordPlan1;
    RecordPlan recordPlan2;

    /**
     * Whole hours from 0 to 23. An end hour of 0 also stands for the end of the day, since an end
     * time of 23:59:59 is read as 0.
     */
    int mergedStartHour = 0;
    int mergedEndHour = 0;

    /**
     * Taken from the first plan only; the second plan's days are rebuilt from it, shifted one day
     * later.
     */
    List<Weekday> weekdayList;
    boolean isOpen = false;

    public MergedRecordPlan(@NonNull RecordPlan recordPlan1, RecordPlan recordPlan2) throws ArrayIndexOutOfBoundsException,
            NumberFormatException {
        this.recordPlan1 = recordPlan1;
        this.recordPlan2 = recordPlan2;

        this.isOpen = recordPlan1.isStatus_open();
        weekdayList = new ArrayList<>(
                recordPlan1.getWeek()
        );
        if (recordPlan2 != null) {
            // A cross-midnight pair, e.g. 20:00:00 to 23:59:59 then 00:00:00 to 07:00:00, merges
            // to start 20 and end 7. Only the hour field is parsed, and a non-numeric hour throws
            // NumberFormatException.
            if ("23:59:59".equals(recordPlan1.getEnd_time()) && "00:00:00".equals(recordPlan2.getStart_time())) {
                mergedStartHour = Integer.parseInt(recordPlan1.getStart_time().split(":")[0]);
                if ("23:59:59".equals(recordPlan2.getEnd_time())) {
                    mergedEndHour = 0;
                } else {
                    mergedEndHour = Integer.parseInt(recordPlan2.getEnd_time().split(":")[0]);
                }
            } else {
                // Otherwise only the first plan counts; a null time leaves its hour at 0.
                if (recordPlan1.getStart_time() != null) {
                    mergedStartHour = Integer.parseInt(recordPlan1.getStart_time().split(":")[0]);
                }
                if (recordPlan1.getEnd_time() != null) {
                    if ("23:59:59".equals(recordPlan1.getEnd_time())) {
                        mergedEndHour = 0;
                    } else {
                        mergedEndHour = Integer.parseInt(recordPlan1.getEnd_time().split(":")[0]);
                    }
                }
            }
        } else {
            if (recordPlan1.getStart_time() != null) {
                mergedStartHour = Integer.parseInt(recordPlan1.getStart_time().split(":")[0]);
            }
            if (recordPlan1.getEnd_time() != null) {
                if ("23:59:59".equals(recordPlan1.getEnd_time())) {
                    mergedEndHour = 0;
                } else {
                    mergedEndHour = Integer.parseInt(recordPlan1.getEnd_time().split(":")[0]);
                }
            }

            // Closed, zero-length placeholder, which getSeparatedRecordPlans keeps off unless an
            // hour setter gives it an after-midnight span.
            this.recordPlan2 = new RecordPlan();
            this.recordPlan2.setRecord_no(2);
            this.recordPlan2.setStatus_open(false);
            this.recordPlan2.setWeek(Weekday.once());
            this.recordPlan2.setStart_time("00:00:00");
            this.recordPlan2.setEnd_time("00:00:00");
        }
        LogUtil.d("MergedSdPlan", "<init> " + toString());
    }

    /**
     * Shifts each day one later, wrapping day value 7 to Monday, so the after-midnight part runs
     * on the day after each chosen day.
     */
    private void hackCrossDayDaySwitch(RecordPlan recordPlan) {
        List<Weekday> weekdays = recordPlan.getWeek();
        List<Weekday> adjustedWeekdays = new ArrayList<>();
        for (Weekday weekday : weekdays) {
            if (weekday.getDayValue() == 7) {
                adjustedWeekdays.add(Weekday.Monday);
            } else {
                adjustedWeekdays.add(Weekday.getWeekday(weekday.getDayValue() + 1));
            }
        }
        recordPlan.setWeek(adjustedWeekdays);
    }

    public int getMergedEndHour() {
        return mergedEndHour;
    }

    public int getMergedStartHour() {
        return mergedStartHour;
    }

    public boolean getSwitch(){
        return isOpen;
    }

    public List<Weekday> getWeekdayList() {
        return weekdayList;
    }

    public void setSwitch(boolean auto_switch) {
        this.isOpen = auto_switch;
    }

    @Override
    public String toString() {
        return "MergedRecordPlan{" +
                "recordPlan1=" + recordPlan1 +
                ", recordPlan2=" + recordPlan2 +
                ", mergedStartHour=" + mergedStartHour +
                ", mergedEndHour=" + mergedEndHour +
                ", weekdayList=" + weekdayList +
                ", isOpen=" + isOpen +
                '}';
    }

    @SuppressWarnings("SpellCheckingInspection")
    @SuppressLint("DefaultLocale")
    private void updateSeparatePlans() {
        LogUtil.d("MergedSdPlan", "updateSeparatePlans mergedStartHour " + mergedStartHour +"  mergedEndHour " + mergedEndHour);
        // 前晚至后晨，跨天时间段
        if (mergedStartHour >= mergedEndHour) {
            recordPlan1.setStart_time(String.format("%02d:00:00", mergedStartHour));
            recordPlan1.setEnd_time("23:59:59");
            recordPlan2.setStart_time("00:00:00");
            recordPlan2.setEnd_time(String.format("%02d:00:00", mergedEndHour));
        } else { // 单时间段
            recordPlan1.setStart_time(String.format("%02d:00:00", mergedStartHour));
            recordPlan1.setEnd_time(String.format("%02d:00:00", mergedEndHour));
            recordPlan2.setStart_time("00:00:00");
            recordPlan2.setEnd_time("00:00:00");
        }
    }

    @SuppressLint("DefaultLocale")
    public RecordPlan getMergedRecordPlan() {
        RecordPlan mergedPlan = new RecordPlan();
        mergedPlan.setStart_time(String.format("%02d:00:00", mergedStartHour));
        mergedPlan.setEnd_time(String.format("%02d:00:00", mergedEndHour));
        // The open state comes from the first SDK plan, not from isOpen, so setSwitch does not
        // change this result.
        mergedPlan.setStatus_open(recordPlan1.isStatus_open());
        mergedPlan.setWeek(weekdayList);
        return mergedPlan;
    }

    public RecordPlan[] getSeparatedRecordPlans() {
        // Each plan gets its own copy of the weekday list. This also resets the second plan's days
        // before the shift below, so repeated calls shift them only once.
        recordPlan1.setWeek(new ArrayList<>(weekdayList));
        recordPlan2.setWeek(new ArrayList<>(weekdayList));

        /** 根据SDK 判断星期的规则进行hack
         *
         * 硬盘录像的周计划中，用户只选择了生效的星期，系统会自动锁定下一天的00:00开始的录像。
         * 比如用户选择周日录像，系统会锁定到周一的00:00开始的录像。
         * */
        hackCrossDayDaySwitch(recordPlan2);

        // hack 设置了开关状态
        if (isOpen) {
            recordPlan1.setStatus_open(true);
            // 非跨天录像时间，默认不开启跨天时间段，只有跨天录像时，开启跨天录像时间段
            if (recordPlan2.getStart_time().equals(recordPlan2.getEnd_time())) {
                recordPlan2.setStatus_open(false);
            } else {
                recordPlan2.setStatus_open(true);
            }
        } else {
            recordPlan1.setStatus_open(false);
            recordPlan2.setStatus_open(false);
        }
        LogUtil.d("MergedSdPlan", "getSeparatedRecordPlans " + toString());
        return new RecordPlan[]{recordPlan1, recordPlan2};
    }

    // set 与 update 逻辑相反，一个是业务属性设置到原始属性，一个是原始属性设置到业务属性，非成对幂等操作
    public void setMergedEndHour(int mergedEndHour) {
        this.mergedEndHour = mergedEndHour;
        updateSeparatePlans();
    }

    /**
     * Takes the weekdays and switch state from the given plan, then its hours through both
     * setters. Each setter rewrites all four times, so the plans reflect both hours only after the
     * second call. A null plan or a null time leaves the hours and the plan times unchanged.
     */
    public void setMergedPlan(RecordPlan mergedRecordPlan) throws ArrayIndexOutOfBoundsException, NumberFormatException {

        if (mergedRecordPlan != null) {
            this.weekdayList = new ArrayList<>(mergedRecordPlan.getWeek());
            this.isOpen = mergedRecordPlan.isStatus_open();
            if (mergedRecordPlan.getStart_time() != null && mergedRecordPlan.getEnd_time() != null) {
                String[] startTimes = mergedRecordPlan.getStart_time().split(":");
                String[] endTimes = mergedRecordPlan.getEnd_time().split(":");

                setMergedStartHour(Integer.parseInt(startTimes[0]));
                setMergedEndHour(Integer.parseInt(endTimes[0]));
            }
        }
        LogUtil.d("MergedSdPlan", "setMergedPlan " + toString());
    }

    // set 与 update 逻辑相反，一个是业务属性设置到原始属性，一个是原始属性设置到业务属性，非成对幂等操作
    public void setMergedStartHour(int mergedStartHour) {
        this.mergedStartHour = mergedStartHour;
        updateSeparatePlans();
    }
}
