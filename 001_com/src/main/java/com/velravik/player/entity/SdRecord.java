package com.velravik.player.entity;

/**
 * A recording on the device's SD card: its id, channel and start time (seconds).
 */
public class SdRecord {

    private String id;
    private int channelNum;
    private long startTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "SdRecord{id='" + id + "', channelNum=" + channelNum + ", startTime=" + startTime + "}";
    }
}
