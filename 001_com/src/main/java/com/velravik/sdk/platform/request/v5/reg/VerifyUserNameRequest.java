package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class VerifyUserNameRequest extends V5BaseRequest {

    Body body = new Body();

    public VerifyUserNameRequest(int sn, String accountName, String code, String countryCode, int verifyType) {
        super("VerifyUserName", sn);
        body.account_name = accountName;
        body.code = code;
        body.country_code = countryCode;
        body.verify_type = verifyType;
    }

    class Body {
        String account_name;
        String code;
        String country_code;
        int verify_type;
    }
}
