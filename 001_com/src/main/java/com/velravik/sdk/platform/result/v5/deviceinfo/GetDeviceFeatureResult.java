package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceFeatureResponse;

public class GetDeviceFeatureResult extends PlatformApiResult<GetDeviceFeatureResponse> {

    public GetDeviceFeatureResult(GetDeviceFeatureResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceFeatureResponse response) {
    }
}
