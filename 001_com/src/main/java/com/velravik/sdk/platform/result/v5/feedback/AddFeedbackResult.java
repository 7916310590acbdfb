package com.velravik.sdk.platform.result.v5.feedback;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class AddFeedbackResult extends PlatformApiResult<BaseResponse> {

    public AddFeedbackResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
