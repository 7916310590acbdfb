package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetPspImageRequest extends BaseCmdRequest {
    int ch_no;
    int psp_id;

    public int getCh_no() {
        return ch_no;
    }

    public int getPsp_id() {
        return psp_id;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }
}
