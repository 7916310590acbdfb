package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetSignResponse;

public class SetAccountSignResult extends PlatformApiResult<UserSetSignResponse> {

    public SetAccountSignResult(UserSetSignResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserSetSignResponse response) {
    }
}
