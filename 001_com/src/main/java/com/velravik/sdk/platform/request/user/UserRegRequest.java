package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegRequest extends V3BaseRequest {

    Body body = new Body();

    public UserRegRequest(int requestId) {
        super("UserReg", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
