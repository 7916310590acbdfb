package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;

public class UserRegResult extends PlatformApiResult<UserRegResponse> {

    public UserRegResult(UserRegResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserRegResponse response) {
    }
}
