package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserLogoutRequest extends V5BaseRequest {

    Body body = new Body();

    public UserLogoutRequest(int sn) {
        super("UserLogout", sn);
    }

    class Body {
    }
}
