package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetTimeResponse extends BaseCmdResponse {
    long now_time;
    String time_zone;

    public long getNow_time() {
        return now_time;
    }

    public String getTime_zone() {
        return time_zone;
    }
}
