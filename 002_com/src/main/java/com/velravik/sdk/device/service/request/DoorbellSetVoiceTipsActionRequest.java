package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class DoorbellSetVoiceTipsActionRequest extends BaseCmdRequest {
    int num;
    int ch_no;

    public int getNum() {
        return num;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
