package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserLogoutRequest extends V3BaseRequest {

    Body body = new Body();

    public UserLogoutRequest(int requestId) {
        super("UserLogout", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
