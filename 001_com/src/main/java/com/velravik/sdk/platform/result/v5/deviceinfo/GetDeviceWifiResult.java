package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;

public class GetDeviceWifiResult extends PlatformApiResult<GetDeviceWifiPassResponse> {

    public GetDeviceWifiResult(GetDeviceWifiPassResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceWifiPassResponse response) {
    }

    public GetDeviceWifiPassResponse getResponse() {
        return response;
    }
}
