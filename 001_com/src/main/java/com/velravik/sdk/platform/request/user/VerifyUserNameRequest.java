package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class VerifyUserNameRequest extends V3BaseRequest {

    Body body = new Body();

    public VerifyUserNameRequest(int requestId) {
        super("VerifyUserName", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
