package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserBindPhoneNumCheckRequest extends V5BaseRequest {

    Body body = new Body();

    public UserBindPhoneNumCheckRequest(String phoneNum) {
        super("UserBindPhoneNumCheck");
        body.phone_num = phoneNum;
    }

    class Body {
        String phone_num;
    }
}
