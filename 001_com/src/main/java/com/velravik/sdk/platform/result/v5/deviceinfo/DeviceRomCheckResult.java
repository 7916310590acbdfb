package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceRomCheckResponse;

public class DeviceRomCheckResult extends PlatformApiResult<DeviceRomCheckResponse> {

    public DeviceRomCheckResult(DeviceRomCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceRomCheckResponse response) {
    }
}
