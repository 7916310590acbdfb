/*
 * Builds a UserForgetPwdCheck command that pairs the account's phone code and user name with a
 * check code and the new password.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 忘记密码
 */

public class UserForgetPwdCheckRequest extends V5BaseRequest {
    public Body body;

    public UserForgetPwdCheckRequest(int id, String phoneCode, String username, String checkCode, String newPassword) {
        super("UserForgetPwdCheck", id);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = username;
        body.check_code = checkCode;
        // The new password is stored exactly as passed, with no length or format check.
        body.new_pass = newPassword;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String check_code;
        public String new_pass;
    }

}
