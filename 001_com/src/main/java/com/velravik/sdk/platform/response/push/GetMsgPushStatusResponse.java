package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetMsgPushStatusResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public int status;
    }
}
