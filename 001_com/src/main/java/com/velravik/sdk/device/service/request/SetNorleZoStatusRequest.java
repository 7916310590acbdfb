package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetNorleZoStatusRequest extends BaseCmdRequest {
    int ch_no;
    NorleZoStatus status;

    public int getCh_no() {
        return ch_no;
    }

    public NorleZoStatus getStatus() {
        return status;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setStatus(NorleZoStatus status) {
        this.status = status;
    }
}
