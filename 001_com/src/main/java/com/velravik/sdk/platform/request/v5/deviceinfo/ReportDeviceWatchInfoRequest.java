package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ReportDeviceWatchInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public ReportDeviceWatchInfoRequest(int userId, String deviceId, long powerOffTime) {
        super("ReportDeviceWatchInfo", userId);
        body.device_id = deviceId;
        body.power_off_time = powerOffTime;
    }

    class Body {
        String device_id;
        long power_off_time;
    }
}
