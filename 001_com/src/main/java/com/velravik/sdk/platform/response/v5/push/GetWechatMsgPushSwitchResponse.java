package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetWechatMsgPushSwitchResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public int is_push_msg;
    }
}
