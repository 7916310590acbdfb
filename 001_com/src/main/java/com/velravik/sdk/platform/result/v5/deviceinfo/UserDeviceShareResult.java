package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;

public class UserDeviceShareResult extends PlatformApiResult<UserDeviceShareResponse> {

    public UserDeviceShareResult(UserDeviceShareResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceShareResponse response) {
    }
}
