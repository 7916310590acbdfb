/*
 * Collects a device's cloud-storage state for one query, keyed by year, month, day, channel and
 * cycle day. It also holds the cloud recordings found and the timeline view's scale and playback
 * position. Every field is a plain holder: no setter checks or derives another field, so, for
 * example, cloudState and isOpenCloud are kept in step only by the caller.
 */
package com.garviza.common.bean;

import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * isClips and playableTimeLen are public and also have accessors, and both routes read and write
 * the same field. year, month, day, channel, cycleDay and currentDateEndTime are reached only
 * through direct field access.
 */
public class DeviceCloudInfo {

    /**
     * 表示设备开通云存的状态，如已开通、试用、未开通
     */
    private CloudDetailState cloudState;
    /**
     * 用户是否试用
     */
    private boolean isUsed;
    /**
     * 云存信息
     */
    private UserCloudInfo cloudInfo;
    /**
     * 设备信息,可能为空
     */
    private Device device;
    /**
     * 设备deviceId
     */
    private String deviceId;

    /**
     * 查询该数据的年
     */
    public int year;
    /**
     * 查询该数据的月
     */
    public int month;
    /**
     * 查询该数据的日
     */
    public int day;
    /**
     * 查询该数据的通道
     */
    public int channel;
    /**
     * 查询该数据的周期日
     */
    public int cycleDay;
    /**
     * 当前日期的云存结束时间
     */
    public float currentDateEndTime;
    /**
     * 该设备是否开通 云存
     */
    private boolean isOpenCloud;
    /**
     * 云录像列表
     */
    private List<CalreRioInfo> calreRioInfos;

    /**
     * 长视频放缩尺度
     */
    private float timeRulerViewScaleFactor;

    /**
     * 播放位置
     */
    private int timeRulerViewCurrentTime;

    /**
     * 是否精彩看点
     */
    public boolean isClips = false;

    /**
     * 可播放云录像的时常
     */
    public long playableTimeLen;

    public void update(DeviceCloudInfo deviceCloudInfo){
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    /**
     * Returns the stored list itself, so changes through it change this object. Null until
     * setCalreRioInfos is called.
     */
    public List<CalreRioInfo> getCalreRioInfos() {
        return calreRioInfos;
    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getPlayableTimeLen() {
        return playableTimeLen;
    }

    public int getTimeRulerViewCurrentTime() {
        return timeRulerViewCurrentTime;
    }

    public float getTimeRulerViewScaleFactor() {
        return timeRulerViewScaleFactor;
    }

    public boolean isClips() {
        return isClips;
    }

    public boolean isOpenCloud() {
        return isOpenCloud;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setClips(boolean clips) {
        isClips = clips;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setCalreRioInfos(List<CalreRioInfo> calreRioInfos) {
        this.calreRioInfos = calreRioInfos;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOpenCloud(boolean openCloud) {
        isOpenCloud = openCloud;
    }

    public void setPlayableTimeLen(long playableTimeLen) {
        this.playableTimeLen = playableTimeLen;
    }

    /**
     * Stores the timeline's current time as an int, while the scale factor is kept as a float.
     */
    public void setTimeRulerViewCurrentTime(int current) {
        this.timeRulerViewCurrentTime = current;
    }

    public void setTimeRulerViewScaleFactor(float timeRulerViewScaleFactor) {
        this.timeRulerViewScaleFactor = timeRulerViewScaleFactor;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    /**
     * Prints the whole recording list through each CalreRioInfo's own toString, so the output
     * grows with the number of recordings.
     */
    @Override
    public String toString() {
        return "DeviceCloudInfo{" +
                "cloudState=" + cloudState +
                ", isUsed=" + isUsed +
                ", cloudInfo=" + cloudInfo +
                ", device=" + device +
                ", deviceId='" + deviceId + '\'' +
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
