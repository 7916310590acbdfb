package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;

/**
 * Whether the device's messages go to the bound WeChat account (is_push_msg 1).
 */
public class GetWechatMsgPushSwitchResult extends PlatformApiResult<GetWechatMsgPushSwitchResponse> {
    private boolean pushMsg;

    public GetWechatMsgPushSwitchResult(GetWechatMsgPushSwitchResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetWechatMsgPushSwitchResponse response) {
        if (response.body != null) {
            pushMsg = response.body.is_push_msg == 1;
        }
    }

    public boolean isPushMsg() {
        return pushMsg;
    }
}
