package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ResetUserDevPwdResponse;

public class ResetUserDevPwdResult extends PlatformApiResult<ResetUserDevPwdResponse> {

    public ResetUserDevPwdResult(ResetUserDevPwdResponse response) {
        super(response);
    }

    @Override
    public void createBy(ResetUserDevPwdResponse response) {
    }
}
