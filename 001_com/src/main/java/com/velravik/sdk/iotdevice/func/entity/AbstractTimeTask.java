/*
 * Holds the schedule fields that device time tasks share: a minute of the day, a weekday repeat
 * set and an enable flag. It also holds helpers that move these fields to and from bytes.
 * Subclasses lay out their own byte frames, calling handleByteTime and handleByteRepeat while
 * parsing and repeatToByte while encoding, so they share one repeat-byte format.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTimeTask implements Serializable {

    /**
     * 0时开始到一天结束 所占分钟数
     * / 60 --> 小时
     * % 60 --> 分钟
     */
    protected int minutesOfDay;
    protected List<Weekday> weekdays = new ArrayList<>(); //重复，手机app -> 长度为0 表示只执行一次。否则反之
    protected boolean taskEnable;


    public abstract byte[] convertThisToBytes();

    public abstract int lengthOfData();

    public abstract void parseBytesToTask(byte[] bytes);

    public int getMinutesOfDay() {
        return minutesOfDay;
    }

    public List<Weekday> getWeekdays() {
        return weekdays;
    }

    /**
     * Bit 0 sets the enable flag and bits 1 to 7 each select Weekday.getWeekday(i); for 0x0B,
     * enable is true and days 1 and 3 are kept. A fresh list replaces the stored one rather than
     * editing it.
     */
    public void handleByteRepeat(byte b){
        setTaskEnable((b & 1) != 0);
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            Weekday weekday = Weekday.getWeekday(i);
            if (weekday == null){
                continue;
            }

            boolean flag = ((1 << i) & b) != 0;
            if (flag){
                weekdays.add(weekday);
            }
        }

        setWeekdays(weekdays);
    }

    /**
     * Big-endian: high 0x02 and low 0x1C give 512 + 28 = 540, that is 9:00.
     */
    public void handleByteTime(byte high, byte low) {

        int lowV = (int) low & 0x000000ff; // low
        int highV = (int) high << 8 & 0x0000ff00; //high

        setMinutesOfDay(highV | lowV);
    }


    public boolean isExcuteOnce(){
        return Weekday.isOnce(weekdays);
    }

    public boolean isTaskEnable() {
        return taskEnable;
    }

    /**
     * Day bits, at position getDayValue(), are added only when the task is not execute-once;
     * otherwise only the enable bit can be set.
     */
    public byte repeatToByte(){
        byte aByte = isTaskEnable()? (byte)0x01: 0;
        if (!isExcuteOnce()){
            for (Weekday weekday : weekdays) {
                aByte = (byte) (aByte | 1 << weekday.getDayValue());
            }
        }
        return aByte;
    }

    public void setMinutesOfDay(int minutesOfDay) {
        this.minutesOfDay = minutesOfDay;
    }

    public void setTaskEnable(boolean taskEnable) {
        this.taskEnable = taskEnable;
    }

    public void setWeekdays(List<Weekday> weekdays) {
        this.weekdays = weekdays;
    }
    /**
     * False changes nothing; true empties the stored list in place, which also empties any list
     * shared by reference through setWeekdays.
     */
    public void setExcuteOnce(boolean flag){
        if (flag && weekdays != null){
            weekdays.clear();
        }
    }

    @Override
    public String toString() {
        return "AbstractTimeTask{" +
                "weekdays=" + weekdays +
                ", minutesOfDay=" + minutesOfDay +
                ", taskEnable=" + taskEnable +
                '}';
    }
}
