package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetGestureCallStatusRequest extends BaseCmdRequest {
    int mode;
    int ch_no;

    public int getMode() {
        return mode;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
