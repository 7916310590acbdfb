package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCmdResponse;

public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
    }
}
