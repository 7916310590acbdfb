package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ModifyUserDevPwdResponse;

public class ModifyUserDevPwdResult extends PlatformApiResult<ModifyUserDevPwdResponse> {

    public ModifyUserDevPwdResult(ModifyUserDevPwdResponse response) {
        super(response);
    }

    @Override
    public void createBy(ModifyUserDevPwdResponse response) {
    }
}
