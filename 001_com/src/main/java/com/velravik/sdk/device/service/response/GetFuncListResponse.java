package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetFuncListResponse extends BaseCmdResponse {
    String[] methods;

    public String[] getMethods() {
        return methods;
    }
}
