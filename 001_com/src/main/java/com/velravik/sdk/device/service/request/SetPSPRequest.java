package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetPSPRequest extends BaseCmdRequest {
    int ch_no;
    Psp_PspInfo psp;

    public int getCh_no() {
        return ch_no;
    }

    public Psp_PspInfo getPsp() {
        return psp;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPsp(Psp_PspInfo psp) {
        this.psp = psp;
    }
}
