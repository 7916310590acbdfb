/*
 * Mutable holder that pairs one device's cloud state and account data with the values a playback
 * screen works from: the selected date and channel, a time-ruler scale and position, the recording
 * entries and the playable length. Every value is set on its own with no derivation or checking,
 * so callers keep the fields consistent with each other. toString lists every field.
 */
package com.zendanor.video.cloud.model;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.common.bean.CalreRioInfo;

import java.util.List;

public class DeviceCloudInfo {

    //---------------------- status start------------------------------//
    private CloudDetailState cloudState;

    /**
     * Plain flag with no default other than false; nothing in this class sets it from cloudState
     * or cloudInfo.
     */
    private boolean isUsed;
    //---------------------- status end--------------------------------//


    //---------------------- model start-------------------------------//
    private UserCloudInfo cloudInfo;

    private Device device;

    /**
     * Stored apart from device, so it can be filled in without a Device object; nothing here keeps
     * the two in step.
     */
    private String deviceId;

    private CalreRioDevice calreRioDevice;
    //---------------------- model end---------------------------------//

    //---------------------- ui config start----------------------------//
    public int year;

    /**
     * year, month, day, channel and cycleDay are public ints read and written directly, with no
     * range checks, so their numbering is whatever the callers agree on.
     */
    public int month;

    public int day;

    public int channel;

    public int cycleDay;

    public float currentDateEndTime;

    private boolean isOpenCloud;

    private List<CalreRioInfo> calreRioInfos;//封装云录像数据源

    /**
     * Starts at 0f until setTimeRulerViewScaleFactor is called; the setter stores any value as
     * given.
     */
    private float timeRulerViewScaleFactor;

    private int timeRulerViewCurrentTime;

    /**
     * Public, and also reached through isClips and setClips, so both paths read and write this
     * same field.
     */
    public boolean isClips;

    public long playableTimeLen;//有效录像时长
    //---------------------- ui config end------------------------------//

    public DeviceCloudInfo() {
    }

    public boolean isClips() {
        return isClips;
    }

    public void setClips(boolean clips) {
        isClips = clips;
    }

    public long getPlayableTimeLen() {
        return playableTimeLen;
    }

    public void setPlayableTimeLen(long playableTimeLen) {
        this.playableTimeLen = playableTimeLen;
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

    /**
     * Keeps the caller's list reference as is, so later changes made to that list show through
     * getCalreRioInfos.
     */
    public void setCalreRioInfos(List<CalreRioInfo> calreRioInfos) {
        this.calreRioInfos = calreRioInfos;
    }

    public List<CalreRioInfo> getCalreRioInfos() {
        return calreRioInfos;
    }

    public CalreRioDevice getCalreRioDevice() {
        return calreRioDevice;
    }

    public void setCalreRioDevice(CalreRioDevice calreRioDevice) {
        this.calreRioDevice = calreRioDevice;
    }


    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOpenCloud(boolean openCloud) {
        isOpenCloud = openCloud;
    }

    public boolean isOpenCloud() {
        return isOpenCloud;
    }

    public void update(DeviceCloudInfo info) {
    }

    /**
     * Object fields print through their own toString (null prints as null), and deviceId is
     * wrapped in single quotes so an empty id is still visible.
     */
    @Override
    public String toString() {
        return "DeviceCloudInfo{" +
                "cloudState=" + cloudState +
                ", isUsed=" + isUsed +
                ", cloudInfo=" + cloudInfo +
                ", device=" + device +
                ", deviceId='" + deviceId + '\'' +
                ", calreRioDevice=" + calreRioDevice +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", channel=" + channel +
                ", cycleDay=" + cycleDay +
                ", currentDateEndTime=" + currentDateEndTime +
                ", isOpenCloud=" + isOpenCloud +
                ", calreRioInfos=" + calreRioInfos +
                ", timeRulerViewScaleFactor=" + timeRulerViewScaleFactor +
                ", timeRulerViewCurrentTime=" + timeRulerViewCurrentTime +
                ", isClips=" + isClips +
                ", playableTimeLen=" + playableTimeLen +
                '}';
    }
}
