package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserAuthRequest extends V3BaseRequest {

    Body body = new Body();

    public UserAuthRequest(int requestId) {
        super("UserAuth", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
