package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetCruiseConfRequest extends BaseCmdRequest {
    int ch_no;
    int mode;
    boolean has_stay_duration;
    int stay_duration;
    boolean has_status;
    int status;

    public int getCh_no() {
        return ch_no;
    }

    public int getMode() {
        return mode;
    }

    public boolean isHas_stay_duration() {
        return has_stay_duration;
    }

    public int getStay_duration() {
        return stay_duration;
    }

    public boolean isHas_status() {
        return has_status;
    }

    public int getStatus() {
        return status;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHas_stay_duration(boolean has_stay_duration) {
        this.has_stay_duration = has_stay_duration;
    }

    public void setStay_duration(int stay_duration) {
        this.stay_duration = stay_duration;
    }

    public void setHas_status(boolean has_status) {
        this.has_status = has_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
