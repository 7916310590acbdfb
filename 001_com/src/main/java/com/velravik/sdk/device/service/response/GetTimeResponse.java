package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetTimeResponse extends BaseCmdResponse {
    int now_time;
    int time_zone;

    public int getNow_time() {
        return now_time;
    }

    public int getTime_zone() {
        return time_zone;
    }
}
