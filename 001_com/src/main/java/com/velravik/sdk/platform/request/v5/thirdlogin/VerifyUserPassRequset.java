package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks the platform whether the given password is the account's password.
 */
public class VerifyUserPassRequset extends V5BaseRequest {

    Body body = new Body();

    public VerifyUserPassRequset(int requestId, String accountPwd) {
        super("VerifyUserPass", requestId);
        body.account_pwd = accountPwd;
    }

    class Body {
        String account_pwd;
    }
}
