package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;

public class UserForgetPwdResult extends PlatformApiResult<UserForgetPwdResponse> {

    public UserForgetPwdResult(UserForgetPwdResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserForgetPwdResponse response) {
    }
}
