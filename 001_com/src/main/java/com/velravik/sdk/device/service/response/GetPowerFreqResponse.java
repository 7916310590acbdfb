package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetPowerFreqResponse extends BaseCmdResponse {
    PowerFrequency freq;

    public PowerFrequency getFreq() {
        return freq;
    }
}
