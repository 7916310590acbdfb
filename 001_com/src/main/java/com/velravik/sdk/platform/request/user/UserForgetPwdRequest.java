package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserForgetPwdRequest extends V3BaseRequest {

    Body body = new Body();

    public UserForgetPwdRequest(int requestId) {
        super("UserForgetPwd", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
