package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;

public class GetMsgPushStatusResult extends PlatformApiResult<GetMsgPushStatusResponse> {

    private PushStatus pushStatus;

    public GetMsgPushStatusResult(GetMsgPushStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetMsgPushStatusResponse response) {
        if (response.body != null) {
            pushStatus = PushStatus.getPushStatus(response.body.status);
        }
    }

    public PushStatus getPushStatus() {
        return pushStatus;
    }
}
