package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.VerifyUserPassResponse;

public class VerifyUserPassResult extends PlatformApiResult<VerifyUserPassResponse> {

    public VerifyUserPassResult(VerifyUserPassResponse response) {
        super(response);
    }

    @Override
    public void createBy(VerifyUserPassResponse response) {
    }
}
