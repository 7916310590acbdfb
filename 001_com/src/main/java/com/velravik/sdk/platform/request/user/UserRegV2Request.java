package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegV2Request extends V3BaseRequest {

    Body body = new Body();

    public UserRegV2Request(int requestId) {
        super("UserRegV2", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
