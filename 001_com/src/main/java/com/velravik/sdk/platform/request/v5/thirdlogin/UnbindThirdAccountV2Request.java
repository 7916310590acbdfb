package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class UnbindThirdAccountV2Request extends V5BaseRequest {

    Body body = new Body();

    public UnbindThirdAccountV2Request(int sn, AccountType accountType) {
        super("UnbindThirdAccountV2", sn);
        body.account_type = accountType;
    }

    class Body {
        AccountType account_type;
    }
}
