package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetCaptchaRequest extends V5BaseRequest {

    Body body = new Body();

    public GetCaptchaRequest() {
        super("GetCaptcha");
    }

    class Body {
    }
}
