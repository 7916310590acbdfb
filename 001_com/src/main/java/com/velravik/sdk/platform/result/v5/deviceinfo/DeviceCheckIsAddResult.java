package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;

public class DeviceCheckIsAddResult extends PlatformApiResult<DeviceCheckIsAddResponse> {

    public DeviceCheckIsAddResult(DeviceCheckIsAddResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceCheckIsAddResponse response) {
    }
}
