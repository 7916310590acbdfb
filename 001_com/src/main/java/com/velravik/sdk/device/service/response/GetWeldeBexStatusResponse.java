package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetWeldeBexStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
