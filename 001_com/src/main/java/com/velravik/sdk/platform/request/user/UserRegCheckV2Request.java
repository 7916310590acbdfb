package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegCheckV2Request extends V3BaseRequest {

    Body body = new Body();

    public UserRegCheckV2Request(int requestId) {
        super("UserRegCheckV2", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
