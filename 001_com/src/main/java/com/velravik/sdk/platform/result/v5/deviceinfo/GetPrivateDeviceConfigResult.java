package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetPrivateDeviceConfigResponse;

public class GetPrivateDeviceConfigResult extends PlatformApiResult<GetPrivateDeviceConfigResponse> {

    public GetPrivateDeviceConfigResult(GetPrivateDeviceConfigResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPrivateDeviceConfigResponse response) {
    }
}
