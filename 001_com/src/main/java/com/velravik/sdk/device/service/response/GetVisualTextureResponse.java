package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Image saturation, contrast and brightness of one channel, as SetVisualTextureRequest sends them.
 */
public class GetVisualTextureResponse extends BaseCmdResponse {
    int saturation;
    int contrast;
    int brightness;

    public int getSaturation() {
        return saturation;
    }

    public int getContrast() {
        return contrast;
    }

    public int getBrightness() {
        return brightness;
    }
}
