package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdResponse;

public class CheckUserDevPwdResult extends PlatformApiResult<CheckUserDevPwdResponse> {

    private boolean allowed;

    public CheckUserDevPwdResult(CheckUserDevPwdResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckUserDevPwdResponse response) {
        if (response.body != null) {
            allowed = response.body.allowed;
        }
    }

    public boolean isAllowed() {
        return allowed;
    }
}
