package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetBatteryStatusResponse extends BaseCmdResponse {
    int battery_size;
    int battery_free;

    public int getBattery_size() {
        return battery_size;
    }

    public int getBattery_free() {
        return battery_free;
    }
}
