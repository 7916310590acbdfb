package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountResponse;

public class BindThirdAccountResult extends PlatformApiResult<BindThirdAccountResponse> {

    public BindThirdAccountResult(BindThirdAccountResponse response) {
        super(response);
    }

    @Override
    public void createBy(BindThirdAccountResponse response) {
    }
}
