package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetPlayRecordSpeedRequest extends BaseCmdRequest {
    int ch_no;
    int rec_rate;

    public int getCh_no() {
        return ch_no;
    }

    public int getRec_rate() {
        return rec_rate;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setRec_rate(int rec_rate) {
        this.rec_rate = rec_rate;
    }
}
