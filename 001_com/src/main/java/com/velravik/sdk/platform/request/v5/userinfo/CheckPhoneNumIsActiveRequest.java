package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class CheckPhoneNumIsActiveRequest extends V5BaseRequest {

    Body body = new Body();

    public CheckPhoneNumIsActiveRequest(String phoneNum, String countryCode) {
        super("CheckPhoneNumIsActive");
        body.phone_num = phoneNum;
        body.country_code = countryCode;
    }

    class Body {
        String phone_num;
        String country_code;
    }
}
