/*
 * Mutable holder for one day of storage-card playback state on a channel: the date, an end time, a
 * cycle-day count, a list of CalreRioInfo entries, a SdRecordDevice, and a time ruler position and
 * scale. The date, channel and cycle fields are public and read directly. The other fields go
 * through getters and setters, which store values as given without checks.
 */
package com.zendanor.video.sdcard.model;

import com.velravik.player.entity.SdRecordDevice;
import com.garviza.common.bean.CalreRioInfo;

import java.util.List;

public class DeviceSDInfo{
    public  int year;
    public  int month;
    public  int day;
    /**
     * Public, and also reachable through its getter and setter; both routes read and write the
     * same field.
     */
    public  float currentDateEndTime;
    public  int channel;
    public  int cycleDay;
    /**
     * The setter stores the caller's list reference, so later changes to that list show up here.
     */
    private List<CalreRioInfo> calreRioInfos;
    private SdRecordDevice sdRecordDevice;

    /**
     * No range is enforced on the ruler's time or its scale factor; callers keep them consistent.
     */
    private int timeRulerViewCurrentTime;
    private float timeRulerViewScaleFactor;


    public void setCalreRioInfos(List<CalreRioInfo> calreRioInfos) {
        this.calreRioInfos = calreRioInfos;
    }

    public List<CalreRioInfo> getCalreRioInfos() {
        return calreRioInfos;
    }


    public void setSdRecordDevice(SdRecordDevice device) {
        this.sdRecordDevice = device;
    }

    public SdRecordDevice getSdRecordDevice() {
        return sdRecordDevice;
    }

    public float getCurrentDateEndTime() {
        return currentDateEndTime;
    }

    public void setCurrentDateEndTime(float currentDateEndTime) {
        this.currentDateEndTime = currentDateEndTime;
    }

    public void setTimeRulerViewCurrentTime(int timeRulerViewCurrentTime) {
        this.timeRulerViewCurrentTime = timeRulerViewCurrentTime;
    }

    public int getTimeRulerViewCurrentTime() {
        return timeRulerViewCurrentTime;
    }

    public void setTimeRulerViewScaleFactor(float timeRulerViewScaleFactor) {
        this.timeRulerViewScaleFactor = timeRulerViewScaleFactor;
    }

    public float getTimeRulerViewScaleFactor() {
        return timeRulerViewScaleFactor;
    }
}
