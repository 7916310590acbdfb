package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;

public class SetDevMsgReadTimeResult extends PlatformApiResult<SetDevMsgReadTimeResponse> {

    public SetDevMsgReadTimeResult(SetDevMsgReadTimeResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDevMsgReadTimeResponse response) {
    }
}
