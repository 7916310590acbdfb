package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class RefreshAccessTokenResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String access_token;
    }
}
