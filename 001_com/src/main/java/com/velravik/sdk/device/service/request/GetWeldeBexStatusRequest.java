package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetWeldeBexStatusRequest extends BaseCmdRequest {
    int type;

    public void setType(int type) {
        this.type = type;
    }
}
