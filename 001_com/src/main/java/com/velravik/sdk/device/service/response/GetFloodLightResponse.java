package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetFloodLightResponse extends BaseCmdResponse {
    boolean hasBrightness;
    int mode;
    int brightness;

    public boolean isHasBrightness() {
        return hasBrightness;
    }

    public int getMode() {
        return mode;
    }

    public int getBrightness() {
        return brightness;
    }
}
