package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetIcrRequest extends BaseCmdRequest {
    int channelNo;
    int mode;

    public int getChannelNo() {
        return channelNo;
    }

    public int getMode() {
        return mode;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
