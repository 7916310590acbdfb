package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

public class GenerateBraintreeTokenResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String customer_id;
        public String token;
    }
}
