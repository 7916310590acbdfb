package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserGetLikeRequest extends V5BaseRequest {

    Body body = new Body();

    public UserGetLikeRequest(int requestId) {
        super("UserGetLike", requestId);
    }

    class Body {
    }
}
