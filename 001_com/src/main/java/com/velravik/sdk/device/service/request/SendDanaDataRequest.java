package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SendDanaDataRequest extends BaseCmdRequest {
    byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }
}
