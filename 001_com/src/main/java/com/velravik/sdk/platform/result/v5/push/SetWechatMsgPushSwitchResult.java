package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetWechatMsgPushSwitchResult extends PlatformApiResult<BaseResponse> {

    public SetWechatMsgPushSwitchResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
