package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetLikeRequest extends V5BaseRequest {

    Body body = new Body();

    public UserSetLikeRequest(int requestId) {
        super("UserSetLike", requestId);
    }

    class Body {
    }
}
