package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserTelteZaCheckResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public int accept_agreement;
    }
}
