package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class PtzPositionRequest extends BaseCmdRequest {
    int ch_no;

    public PtzPositionRequest(int ch_no) {
        this.ch_no = ch_no;
    }
    public int getCh_no() {
        return ch_no;
    }

}
