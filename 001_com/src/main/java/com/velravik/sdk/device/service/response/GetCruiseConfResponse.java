package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetCruiseConfResponse extends BaseCmdResponse {
    int mode;
    boolean has_status;
    int status;
    int stay_duration;

    public int getMode() {
        return mode;
    }

    public boolean isHas_status() {
        return has_status;
    }

    public int getStatus() {
        return status;
    }

    public int getStay_duration() {
        return stay_duration;
    }
}
