package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;

public class UserDevShareWithPwdResult extends PlatformApiResult<UserDevShareWithPwdResponse> {

    public UserDevShareWithPwdResult(UserDevShareWithPwdResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDevShareWithPwdResponse response) {
    }
}
