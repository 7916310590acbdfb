package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetLocalRecordSizeRequest extends BaseCmdRequest {
    int ch_no;
    long endTime;
    long startTime;

    public int getCh_no() {
        return ch_no;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
