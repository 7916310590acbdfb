package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetVoipStateResponse;

public class SetVoipStateResult extends PlatformApiResult<SetVoipStateResponse> {

    public SetVoipStateResult(SetVoipStateResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetVoipStateResponse response) {
    }
}
