package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserForgetPwdRequest extends V5BaseRequest {

    Body body = new Body();

    public UserForgetPwdRequest(int sn, String accountName, String newPassword) {
        super("UserForgetPwd", sn);
        body.account_name = accountName;
        body.new_password = newPassword;
    }

    class Body {
        String account_name;
        String new_password;
    }
}
