package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class UnbindThirdAccountRequest extends V5BaseRequest {

    Body body = new Body();

    public UnbindThirdAccountRequest(int sn, AccountType accountType) {
        super("UnbindThirdAccount", sn);
        body.account_type = accountType;
    }

    class Body {
        AccountType account_type;
    }
}
