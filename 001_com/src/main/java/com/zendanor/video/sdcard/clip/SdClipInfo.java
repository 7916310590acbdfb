/*
 * Plain value holder describing one recorded clip on a device's storage card: device id, channel,
 * alarm type, start timestamp and length. Equality and hashing compare all five fields.
 */
package com.zendanor.video.sdcard.clip;

import java.util.Objects;

public class SdClipInfo {
    private String deviceId;
    private int channel;
    private int alarmType;
    /**
     * 开始时间戳
     */
    private int startTimestamp;
    /**
     * 时长
     */
    private int length;



    @Override
    public String toString() {
        return "SdClipInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", channel=" + channel +
                ", alarmType=" + alarmType +
                ", startTimestamp=" + startTimestamp +
                ", length=" + length +
                '}';
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares by getClass, so a subclass instance never equals a SdClipInfo, even with
        // identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        SdClipInfo that = (SdClipInfo) o;
        return channel == that.channel &&
                alarmType == that.alarmType &&
                startTimestamp == that.startTimestamp &&
                length == that.length &&
                Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, which keeps equal objects' hashes equal. Changing
        // any of them with a setter after the object is stored in a hash-based collection changes
        // its hash, so it may no longer be found there.
        return Objects.hash(deviceId, channel, alarmType, startTimestamp, length);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * The getter name differs from the field it returns, startTimestamp.
     */
    public int getStartTimestampSecond() {
        return startTimestamp;
    }

    public void setStartTimestamp(int startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }


}
