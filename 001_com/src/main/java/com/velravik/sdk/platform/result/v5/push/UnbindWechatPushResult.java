package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

public class UnbindWechatPushResult extends PlatformApiResult<UnbindWechatPushResponse> {

    public UnbindWechatPushResult(UnbindWechatPushResponse response) {
        super(response);
    }

    @Override
    public void createBy(UnbindWechatPushResponse response) {
    }
}
