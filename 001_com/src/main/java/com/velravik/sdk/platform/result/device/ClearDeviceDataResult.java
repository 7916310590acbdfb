package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ClearDeviceDataResponse;

public class ClearDeviceDataResult extends PlatformApiResult<ClearDeviceDataResponse> {

    public ClearDeviceDataResult(ClearDeviceDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(ClearDeviceDataResponse response) {
    }
}
