package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class CheckUserDevPwdResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public boolean allowed;
    }
}
