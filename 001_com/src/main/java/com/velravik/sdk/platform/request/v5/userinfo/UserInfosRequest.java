package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserInfosRequest extends V5BaseRequest {

    Body body = new Body();

    public UserInfosRequest(int requestId) {
        super("UserInfos", requestId);
    }

    class Body {
    }
}
