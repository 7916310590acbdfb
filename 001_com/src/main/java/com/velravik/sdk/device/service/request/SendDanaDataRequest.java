package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Raw data passed through to the device.
 */
public class SendDanaDataRequest extends BaseCmdRequest {
    byte[] data;

    public SendDanaDataRequest() {
    }

    public SendDanaDataRequest(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
