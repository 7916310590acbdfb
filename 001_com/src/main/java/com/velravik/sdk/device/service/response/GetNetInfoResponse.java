package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNetInfoResponse extends BaseCmdResponse {
    int ipaddr;

    public int getIpaddr() {
        return ipaddr;
    }
}
