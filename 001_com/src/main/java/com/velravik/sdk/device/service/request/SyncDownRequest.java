package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SyncDownRequest extends BaseCmdRequest {
    int ch_no;
    long start_time_ms;
    long end_time_ms;
    int type;

    public int getCh_no() {
        return ch_no;
    }

    public long getStart_time_ms() {
        return start_time_ms;
    }

    public long getEnd_time_ms() {
        return end_time_ms;
    }

    public int getType() {
        return type;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setStart_time_ms(long start_time_ms) {
        this.start_time_ms = start_time_ms;
    }

    public void setEnd_time_ms(long end_time_ms) {
        this.end_time_ms = end_time_ms;
    }

    public void setType(int type) {
        this.type = type;
    }
}
