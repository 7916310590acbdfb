package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserBindPhoneNumRequest extends V5BaseRequest {

    Body body = new Body();

    public UserBindPhoneNumRequest(String phoneNum, String sms, String countryCode, String mfaType) {
        super("UserBindPhoneNum");
        body.phone_num = phoneNum;
        body.sms = sms;
        body.country_code = countryCode;
        body.mfa_type = mfaType;
    }

    class Body {
        String phone_num;
        String sms;
        String country_code;
        String mfa_type;
    }
}
