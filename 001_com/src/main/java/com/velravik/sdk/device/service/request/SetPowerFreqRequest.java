package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetPowerFreqRequest extends BaseCmdRequest {
    int ch_no;
    PowerFrequency freq;

    public int getCh_no() {
        return ch_no;
    }

    public PowerFrequency getFreq() {
        return freq;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setFreq(PowerFrequency freq) {
        this.freq = freq;
    }
}
