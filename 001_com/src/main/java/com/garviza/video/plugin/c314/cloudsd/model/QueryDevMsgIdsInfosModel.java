package com.garviza.video.plugin.c314.cloudsd.model;

/**
 * The device, message ids and time range of one message-details query.
 */
public class QueryDevMsgIdsInfosModel {
    private String deviceID;
    private String[] msgIds;
    private long startTime;
    private long endTime;

    public QueryDevMsgIdsInfosModel(String deviceID, String[] msgIds, long startTime, long endTime) {
        this.deviceID = deviceID;
        this.msgIds = msgIds;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String[] getMsgIds() {
        return msgIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
