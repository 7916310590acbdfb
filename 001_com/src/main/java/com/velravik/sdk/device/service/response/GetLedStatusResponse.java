package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetLedStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
