package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetLitionRequest extends BaseCmdRequest {
    int ch_no;
    int status;

    public int getCh_no() {
        return ch_no;
    }

    public int getStatus() {
        return status;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
