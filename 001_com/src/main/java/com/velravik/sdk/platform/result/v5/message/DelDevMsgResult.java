package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;

public class DelDevMsgResult extends PlatformApiResult<DelDevMsgResponse> {

    public DelDevMsgResult(DelDevMsgResponse response) {
        super(response);
    }

    @Override
    public void createBy(DelDevMsgResponse response) {
    }
}
