/*
 * Holds a weekly sleep schedule: a start and end time stored as whole seconds, plus one on/off
 * flag per day, indexed Monday=0 through Sunday=6. The hour and minute accessors convert to and
 * from the seconds fields. The preset helpers write or test the flag array as a block: all days,
 * indices 0-4 as weekdays, or 5-6 as the weekend. copyOf, equals and hashCode all work on the same
 * three fields, with the flag array compared by content.
 */
package com.garviza.common.bean;

import com.velravik.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class SleepPlanBean implements Serializable {
    private static final String TAG = SleepPlanBean.class.getSimpleName();

    public static final int MONDAY=0;
    public static final int TUESDAY=1;
    public static final int WEDNESDAY=2;
    public static final int THURSDAY=3;
    public static final int FRIDAY=4;
    public static final int SATURDAY=5;
    public static final int SUNDAY=6;
    /**
     * Every loop over the flags runs to this count, so an array placed in the public field must
     * have at least seven entries.
     */
    private static final int DAYS_COUNT=7;

    int startTimeSeconds=0;
    int endTimeSeconds=0;
    public boolean[] daySwitches=new boolean[DAYS_COUNT];

    /**
     * A null argument still yields a fresh bean, with zero times and all days off, after an error
     * is logged. Otherwise the flag array is duplicated, so the copy never shares it with the
     * source.
     */
    public static SleepPlanBean copyOf(SleepPlanBean bean){
        SleepPlanBean cpyOfBean= new SleepPlanBean();
        if (null!=bean) {
            cpyOfBean.startTimeSeconds = bean.startTimeSeconds;
            cpyOfBean.endTimeSeconds = bean.endTimeSeconds;
            cpyOfBean.daySwitches= Arrays.copyOf(bean.daySwitches,bean.daySwitches.length);
        }else{
            LogUtil.e(TAG,"SleepPlanBean copyOf bean == null");
        }

        return cpyOfBean;
    }

    public SleepPlanBean(){

    }

    public SleepPlanBean(int startTimeSeconds,int endTimeSeconds){
        this();
        this.startTimeSeconds=startTimeSeconds;
        this.endTimeSeconds=endTimeSeconds;
    }

    /**
     * Returns the bean's own array, so writes through it change this plan.
     */
    public boolean[] getDaySwitches() {
        return daySwitches;
    }

    public int getEndHour(){
        // Integer division by 3600 drops the minutes, e.g. 27000 seconds gives hour 7.
        return endTimeSeconds/(60*60);
    }

    public int getEndMinute(){
        // The remainder after whole hours, divided by 60, gives the minute: 27000 % 3600 = 1800,
        // which yields 30.
        return (endTimeSeconds%(60*60))/60;
    }

    public int getEndTimeSeconds() {
        return endTimeSeconds;
    }

    public int getStartHour(){
        return startTimeSeconds/(60*60);
    }

    public int getStartMinute(){
        return (startTimeSeconds%(60*60))/60;
    }

    public int getStartTimeSeconds() {
        return startTimeSeconds;
    }

    /**
     * 是否全部日期都打开
     */
    public boolean isEnableAllDays(){
        boolean allDaySwitches=true;
        for(int i=0;i<DAYS_COUNT;i++){
            if (!daySwitches[i]){
                allDaySwitches=false;
                break;
            }
        }

        return allDaySwitches;
    }

    /**
     * 工作日都打开
     */
    public boolean isEnableWeekDays(){
        // Requires an exact pattern: indices 0-4 all on and 5-6 all off, so a plan with every day
        // on returns false here.
        boolean allDaySwitches=true;
        for(int i=0;i<5;i++){
            if (!daySwitches[i]){
                allDaySwitches=false;
                break;
            }
        }
        if (allDaySwitches){
            for(int i=5;i<DAYS_COUNT;i++){
                if (daySwitches[i]){
                    allDaySwitches=false;
                    break;
                }
            }
        }

        return allDaySwitches;
    }

    /**
     * 周末都打开
     */
    public boolean isEnableWeekends(){
        // Mirror of the weekday test: 0-4 must all be off and 5-6 all on.
        boolean allDaySwitches=true;
        for(int i=0;i<5;i++){
            if (daySwitches[i]){
                allDaySwitches=false;
                break;
            }
        }
        if (allDaySwitches){
            for(int i=5;i<DAYS_COUNT;i++){
                if (!daySwitches[i]){
                    allDaySwitches=false;
                    break;
                }
            }
        }

        return allDaySwitches;
    }

    /**
     * 清除所有日期开关
     */
    public void setDisableAllDays(){
        for(int i=0;i<DAYS_COUNT;i++){
            daySwitches[i]=false;
        }
    }

    /**
     * 全部日期都开
     */
    public void setEnableAllDays(){
        for(int i=0;i<DAYS_COUNT;i++){
            daySwitches[i]=true;
        }
    }

    /**
     * 周一至周五全开
     */
    public void setEnableWeekDays(){
        for(int i=0;i<DAYS_COUNT;i++){
            daySwitches[i]=i<5;
        }
    }

    /**
     * 周末全开
     */
    public void setEnableWeekends(){
        for(int i=0;i<DAYS_COUNT;i++){
            daySwitches[i]=i>=5;
        }
    }

    /**
     * 设置某一天开关
     */
    public void setDaySwitches( int day,boolean within) {
        // The day must be one of the constants 0-6; any other index throws
        // ArrayIndexOutOfBoundsException.
        daySwitches[day]=within;
    }

    /**
     * 设置全部日期
     */
    public void setDaySwitches(boolean[]days) {
        // Arrays shorter than seven are ignored and the old flags are kept. Longer ones are cut to
        // their first seven entries, and the copy keeps later changes to the caller's array out of
        // this bean.
        if (days.length>=DAYS_COUNT) {
            daySwitches = Arrays.copyOf(days,DAYS_COUNT);
        }
    }

    public void setEndTime(int hour,int minute){
        // No bounds check is made on hour or minute, e.g. (7, 30) stores 7*3600 + 30*60 = 27000,
        // and (0, 90) stores 5400.
        endTimeSeconds=hour*(60*60)+minute*60;
    }

    public void setEndTimeSeconds(int endTimeSeconds) {
        this.endTimeSeconds = endTimeSeconds;
    }

    public void setStartTime(int hour,int minute){
        startTimeSeconds=hour*(60*60)+minute*60;
    }

    public void setStartTimeSeconds(int startTimeSeconds) {
        this.startTimeSeconds = startTimeSeconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SleepPlanBean bean = (SleepPlanBean) o;
        // Flags are compared by content, so two beans with separately built but equal arrays are
        // equal; hashCode mixes in the same array content to stay consistent with this.
        return startTimeSeconds == bean.startTimeSeconds &&
                endTimeSeconds == bean.endTimeSeconds &&
                Arrays.equals(daySwitches, bean.daySwitches);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(startTimeSeconds, endTimeSeconds);
        result = 31 * result + Arrays.hashCode(daySwitches);
        return result;
    }
}
