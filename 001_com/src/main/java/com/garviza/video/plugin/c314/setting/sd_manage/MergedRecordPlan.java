/*
 * Converts a recording plan stored as two RecordPlan parts, a same-day part and a next-day part
 * that meet at midnight, into one plan held as whole start and end hours, a weekday list and a
 * switch. The constructor derives the hours from the parts. The hour setters and setMergedPlan
 * rewrite both parts' times through updateSeparatePlans. getSeparatedRecordPlans then applies the
 * weekdays and switch to the parts and returns them, while getMergedRecordPlan builds a fresh
 * single plan from the merged fields.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Both parts stay the same objects between calls, so the setters and getSeparatedRecordPlans
 * change the instances passed to the constructor.
 */
public class MergedRecordPlan {
    /**
     * 合并计划中当天部分的录像计划
     */
    RecordPlan recordPlan1;
    /**
     * 合并计划中次日部分的录像计划
     */
    RecordPlan recordPlan2;
    /**
     * 合并开始小时：为0代表00:00:00
     */
    int mergedStartHour = 0;
    /**
     * 合并结束小时：为0代表00:00:00
     */
    int mergedEndHour = 0;
    /**
     * 合并周计划
     */
    List<Weekday> weekdayList;

    /**
     * 计划开关
     */
    boolean isOpen = false;

    /**
     * recordPlan1 must be non-null, since its switch and week are read first; hours are parsed
     * from the text before the first colon, so a non-numeric hour throws NumberFormatException.
     */
    public MergedRecordPlan(RecordPlan recordPlan1, RecordPlan recordPlan2) throws ArrayIndexOutOfBoundsException, NumberFormatException {
        this.recordPlan1 = recordPlan1;
        this.recordPlan2 = recordPlan2;
        isOpen = recordPlan1.isStatus_open();
        weekdayList = new ArrayList<>(recordPlan1.getWeek());

        if (recordPlan2 != null) {
            //如果1和2能够合并成一个录像计划
            if ("23:59:59".equals(recordPlan1.getEnd_time()) && "00:00:00".equals(recordPlan2.getStart_time())) {
                // Parts that meet at midnight merge: 22:00:00–23:59:59 plus 00:00:00–06:00:00
                // gives start 22 and end 6.
                mergedStartHour = Integer.parseInt(recordPlan1.getStart_time().split(":")[0]);
                mergedEndHour = Integer.parseInt(recordPlan2.getEnd_time().split(":")[0]);
            } else {
                //分别获取录像计划1的开始小时和结束小时
                if (recordPlan1.getStart_time() != null) {
                    mergedStartHour = Integer.parseInt(recordPlan1.getStart_time().split(":")[0]);
                }
                if (recordPlan1.getEnd_time() != null) {
                    // An end of 23:59:59 is stored as hour 0, so 08:00:00–23:59:59 becomes start
                    // 8, end 0.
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
            // Without a second part a closed, zero-length placeholder is made, so later writes to
            // recordPlan2 need no null check.
            this.recordPlan2 = new RecordPlan();
            this.recordPlan2.setStatus_open(false);
            this.recordPlan2.setWeek(Weekday.once());
            this.recordPlan2.setStart_time("00:00:00");
            this.recordPlan2.setEnd_time("00:00:00");
        }

        LogUtil.d("MergedSdPlan", "<init> " + toString());
    }

    public void setMergedStartHour(int mergedStartHour) {
        this.mergedStartHour = mergedStartHour;
        updateSeparatePlans();
    }

    public void setMergedEndHour(int mergedEndHour) {
        this.mergedEndHour = mergedEndHour;
        updateSeparatePlans();
    }

    public List<Weekday> getWeekdayList() {
        return weekdayList;
    }

    /**
     * Start >= end counts as crossing midnight: 22 and 6 give 22:00:00–23:59:59 and
     * 00:00:00–06:00:00, and 8 and 0 give 08:00:00–23:59:59 plus an empty 00:00:00–00:00:00.
     * Otherwise, as with 8 and 18, the first part holds the whole span and the second is left
     * empty.
     */
    private void updateSeparatePlans() {
        if (mergedStartHour >= mergedEndHour) { //跨天
            recordPlan1.setStart_time(String.format("%02d:00:00", mergedStartHour));
            recordPlan1.setEnd_time("23:59:59");
            recordPlan2.setStart_time("00:00:00");
            recordPlan2.setEnd_time(String.format("%02d:00:00", mergedEndHour));
        } else {
            recordPlan1.setStart_time(String.format("%02d:00:00", mergedStartHour));
            recordPlan1.setEnd_time(String.format("%02d:00:00", mergedEndHour));
            recordPlan2.setStart_time("00:00:00");
            recordPlan2.setEnd_time("00:00:00");
        }
    }

    /**
     * Minutes and seconds are always zero, and end hour 0 comes out as 00:00:00.
     */
    public RecordPlan getMergedRecordPlan() {
        RecordPlan plan = new RecordPlan();
        plan.setStart_time(String.format("%02d:00:00", mergedStartHour));
        plan.setEnd_time(String.format("%02d:00:00", mergedEndHour));
        // The status is read from isOpen, the currently chosen switch state.
        plan.setStatus_open(isOpen);
        plan.setWeek(weekdayList);
        return plan;
    }

    public RecordPlan[] getSeparatedRecordPlans() {
        // Weeks are reset from weekdayList on every call, so the one-day shift below never stacks
        // over repeated calls.
        recordPlan1.setWeek(new ArrayList<>(weekdayList));
        recordPlan2.setWeek(new ArrayList<>(weekdayList));

        //对于2的周计划向后平移
        hackCrossDayDaySwitch(recordPlan2);
        //对于2的开关
        if (isOpen) {
            recordPlan1.setStatus_open(true);
            // Equal start and end strings mean an empty window, such as 00:00:00–00:00:00.
            if (recordPlan2.getStart_time().equals(recordPlan2.getEnd_time())) { //12点不记录，故这里设置为关闭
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

    /**
     * Moves each weekday one day later because this part runs after midnight: value 7 wraps to
     * Monday and any other value v becomes getWeekday(v + 1), so values 3 and 7 become 4 and
     * Monday.
     */
    private void hackCrossDayDaySwitch(RecordPlan plan) {
        List<Weekday> week = plan.getWeek();
        List<Weekday> newWeekList = new ArrayList<>();
        for (Weekday weekday : week) {
            if (weekday.getDayValue() == 7) {
                newWeekList.add(Weekday.Monday);
            } else {
                newWeekList.add(Weekday.getWeekday(weekday.getDayValue() + 1));
            }
        }
        plan.setWeek(newWeekList);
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

    public int getMergedStartHour() {
        return mergedStartHour;
    }

    public int getMergedEndHour() {
        return mergedEndHour;
    }

    /**
     * Only the flag changes; the parts' statuses follow on the next getSeparatedRecordPlans call.
     */
    public void setSwitch(boolean open) {
        this.isOpen = open;
    }

    /**
     * A null plan changes nothing. Otherwise week and switch are always taken, but hours only when
     * both times are set. Each hour setter reruns updateSeparatePlans, and the second run leaves
     * both parts matching the new hours. Minutes are dropped, so 22:30:00 gives hour 22.
     */
    public void setMergedPlan(RecordPlan plan) throws ArrayIndexOutOfBoundsException, NumberFormatException {
        if (plan != null) {
            this.weekdayList = new ArrayList<>(plan.getWeek());
            this.isOpen = plan.isStatus_open();
            if (plan.getStart_time() != null && plan.getEnd_time() != null) {
                String[] startTimeHms = plan.getStart_time().split(":");
                String[] endTimeHms = plan.getEnd_time().split(":");
                setMergedStartHour(Integer.parseInt(startTimeHms[0]));
                setMergedEndHour(Integer.parseInt(endTimeHms[0]));
            }
        }
        LogUtil.d("MergedSdPlan", "setMergedPlan " + toString());
    }

    public boolean getSwitch() {
        return isOpen;
    }
}
