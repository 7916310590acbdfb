package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceConfigResponse;

public class GetDeviceConfigResult extends PlatformApiResult<GetDeviceConfigResponse> {

    public GetDeviceConfigResult(GetDeviceConfigResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceConfigResponse response) {
    }
}
