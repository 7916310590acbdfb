package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class BindEmailOrPhoneRequest extends V5BaseRequest {

    Body body = new Body();

    public BindEmailOrPhoneRequest(int sn, int bindType, String newEmailOrPhone, String code) {
        super("BindEmailOrPhone", sn);
        body.bind_type = bindType;
        body.new_email_or_phone = newEmailOrPhone;
        body.code = code;
    }

    class Body {
        int bind_type;
        String new_email_or_phone;
        String code;
    }
}
