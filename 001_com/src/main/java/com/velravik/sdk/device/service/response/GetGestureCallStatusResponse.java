package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetGestureCallStatusResponse extends BaseCmdResponse {
    int mode;

    public int getMode() {
        return mode;
    }
}
