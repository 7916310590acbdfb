package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserChangeBindAccCheckRequest extends V5BaseRequest {

    Body body = new Body();

    public UserChangeBindAccCheckRequest(int sn, String code) {
        super("UserChangeBindAccCheck", sn);
        body.code = code;
    }

    class Body {
        String code;
    }
}
