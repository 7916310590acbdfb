package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetFuncListResponse extends BaseCmdResponse {
    int methods;

    public int getMethods() {
        return methods;
    }
}
