/*
 * Request holding a channel, a timestamp, and model and rate values, each of the last two paired
 * with a has_ flag; toString renders all six fields as a JSON-style object.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class PlayDownloadRequest extends BaseCmdRequest {
    int ch_no;
    long time_stamp;
    int model;
    int rate;
    /**
     * These flags have their own setters. Calling setModel or setRate does not change them, so a
     * value and its flag can disagree unless both setters are called.
     */
    boolean has_model;
    boolean has_rate;

    /**
     * All fields are numbers or booleans, so the output reads as JSON. For example, a fresh
     * request gives
     * {"ch_no":0,"time_stamp":0,"model":0,"rate":0,"has_model":false,"has_rate":false}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ch_no\":" + ch_no +
                ",\"time_stamp\":" + time_stamp +
                ",\"model\":" + model +
                ",\"rate\":" + rate +
                ",\"has_model\":" + has_model +
                ",\"has_rate\":" + has_rate +
                '}';
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getModel() {
        return model;
    }

    public int getRate() {
        return rate;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public boolean isHas_model() {
        return has_model;
    }

    public boolean isHas_rate() {
        return has_rate;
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

    public void setModel(int model) {
        this.model = model;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
