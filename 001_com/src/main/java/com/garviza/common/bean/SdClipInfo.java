/*
 * Describes one recorded clip on a device channel: its alarm type, its start in seconds since
 * 1970, its length in seconds, and flags for NAS recording or simultaneous TF-and-NAS recording.
 * equals compares every field except isDouble. hashCode uses only the id, channel, type, start and
 * length. Two clips that differ only in isForNas therefore hash alike but compare unequal, and
 * equal clips still always hash equally.
 */
package com.garviza.common.bean;

import java.util.Objects;

public class SdClipInfo {
    /**
     * 所属的设备id
     */
    private String deviceId;
    /**
     * 通道id
     */
    private int channel;
    /**
     * 录像类型
     */
    private int alarmType;
    /**
     * 相对于1970年的秒值
     */
    private int startTimestamp;
    /**
     * 长度（秒）
     */
    private int length;

    /**
     * 是否为TF卡和NAS卡同录
     */
    private boolean isDouble = false;
    /**
     * 是否为Nas卡录像
     */
    private boolean isForNas = false;

    /**
     * deviceId is compared with Objects.equals, so two clips whose ids are both null can still be
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SdClipInfo sdClipInfo = (SdClipInfo) o;
        return channel == sdClipInfo.channel &&
                alarmType == sdClipInfo.alarmType &&
                startTimestamp == sdClipInfo.startTimestamp &&
                length == sdClipInfo.length &&
                isForNas == sdClipInfo.isForNas &&
                Objects.equals(deviceId,sdClipInfo.deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, channel, alarmType, startTimestamp, length);
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getLength() {
        return length;
    }

    /**
     * Returns the raw int seconds. Converting to milliseconds needs long arithmetic, because
     * 1,700,000,000 × 1000 exceeds the int maximum of 2,147,483,647.
     */
    public int getStartTimestampSecond() {
        return startTimestamp;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public boolean isForNas() {
        return isForNas;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public void setForNas(boolean forNas) {
        isForNas = forNas;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Stored as int seconds, which holds start times up to 2,147,483,647.
     */
    public void setStartTimestamp(int startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Override
    public String toString() {
        return "SdClipInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", channel=" + channel +
                ", alarmType=" + alarmType +
                ", startTimestamp=" + startTimestamp +
                ", length=" + length +
                ", isDouble=" + isDouble +
                ", isForNas=" + isForNas +
                '}';
    }
}
