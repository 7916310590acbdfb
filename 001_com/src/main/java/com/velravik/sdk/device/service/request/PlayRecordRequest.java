package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class PlayRecordRequest extends BaseCmdRequest {
    int ch_no;
    boolean has_model;
    boolean has_rate;
    long time_stamp;
    int model;
    int rate;

    public int getCh_no() {
        return ch_no;
    }

    public boolean isHas_model() {
        return has_model;
    }

    public boolean isHas_rate() {
        return has_rate;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public int getModel() {
        return model;
    }

    public int getRate() {
        return rate;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setHas_model(boolean has_model) {
        this.has_model = has_model;
    }

    public void setHas_rate(boolean has_rate) {
        this.has_rate = has_rate;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
