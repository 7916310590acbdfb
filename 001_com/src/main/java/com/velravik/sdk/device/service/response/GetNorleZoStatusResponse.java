package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNorleZoStatusResponse extends BaseCmdResponse {
    int norleZoStatus;

    public int getNorleZoStatus() {
        return norleZoStatus;
    }
}
