package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetColorResponse extends BaseCmdResponse {
    int brightness;
    int contrast;

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }
}
