package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class AcceptAIUserAgreementResult extends PlatformApiResult<BaseResponse> {

    public AcceptAIUserAgreementResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
