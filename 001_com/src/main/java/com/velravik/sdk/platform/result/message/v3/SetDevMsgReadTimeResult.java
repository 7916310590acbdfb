package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDevMsgReadTimeResult extends PlatformApiResult<BaseResponse> {

    public SetDevMsgReadTimeResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
