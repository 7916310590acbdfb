package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;

public class HandleUserDeviceShareResult extends PlatformApiResult<HandleUserDeviceShareResponse> {

    public HandleUserDeviceShareResult(HandleUserDeviceShareResponse response) {
        super(response);
    }

    @Override
    public void createBy(HandleUserDeviceShareResponse response) {
    }
}
