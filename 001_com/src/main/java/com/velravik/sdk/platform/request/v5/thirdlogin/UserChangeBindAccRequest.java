package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserChangeBindAccRequest extends V5BaseRequest {

    Body body = new Body();

    public UserChangeBindAccRequest(int sn, int bindType, String emailOrPhone, String countryCode) {
        super("UserChangeBindAcc", sn);
        body.bind_type = bindType;
        body.email_or_phone = emailOrPhone;
        body.country_code = countryCode;
    }

    class Body {
        int bind_type;
        String email_or_phone;
        String country_code;
    }
}
