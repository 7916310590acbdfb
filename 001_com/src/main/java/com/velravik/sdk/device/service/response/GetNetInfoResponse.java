package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNetInfoResponse extends BaseCmdResponse {
    String ipaddr;

    public String getIpaddr() {
        return ipaddr;
    }
}
