package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetLocalVideoResponse extends BaseCmdResponse {
    int rec_mode;
    int status;

    public int getRec_mode() {
        return rec_mode;
    }

    public int getStatus() {
        return status;
    }
}
