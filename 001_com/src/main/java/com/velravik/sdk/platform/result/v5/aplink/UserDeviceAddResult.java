package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.UserDeviceAddResponse;

public class UserDeviceAddResult extends PlatformApiResult<UserDeviceAddResponse> {

    public UserDeviceAddResult(UserDeviceAddResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceAddResponse response) {
    }
}
