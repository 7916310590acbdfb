package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetNorleZoStatusResponse extends BaseCmdResponse {
    NorleZoStatus norleZoStatus;

    public NorleZoStatus getNorleZoStatus() {
        return norleZoStatus;
    }
}
