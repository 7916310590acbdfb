package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class PlayRecordCtrlRequest extends BaseCmdRequest {
    int ch_no;
    int action;

    public int getCh_no() {
        return ch_no;
    }

    public int getAction() {
        return action;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
