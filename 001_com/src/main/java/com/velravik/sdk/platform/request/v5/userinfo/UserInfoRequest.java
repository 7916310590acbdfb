package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public UserInfoRequest(int sn, String countryCode) {
        super("UserInfo", sn);
        body.country_code = countryCode;
    }

    class Body {
        String country_code;
    }
}
