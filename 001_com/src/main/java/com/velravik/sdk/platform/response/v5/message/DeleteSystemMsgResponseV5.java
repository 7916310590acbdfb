package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeleteSystemMsgResponseV5 extends BaseResponse {

    public Body body;

    public static class Body {
        public int total;
    }
}
