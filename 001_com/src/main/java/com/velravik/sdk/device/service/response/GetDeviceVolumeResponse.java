package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetDeviceVolumeResponse extends BaseCmdResponse {
    int soundVolume;

    public int getSoundVolume() {
        return soundVolume;
    }
}
