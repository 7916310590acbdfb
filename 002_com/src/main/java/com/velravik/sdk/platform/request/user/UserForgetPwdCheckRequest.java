/*
 * Builds a "UserForgetPwdCheck" request that carries the user name, the check code, the new
 * password and a phone code together in one body.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserForgetPwdCheckRequest extends V3BaseRequest {

    public Body body;

    public UserForgetPwdCheckRequest(int seqNum, String userName, String checkCode, String newPass, String phoneCode) {
        super("UserForgetPwdCheck", seqNum);
        body = new Body();
        body.user_name = userName;
        body.check_code = checkCode;
        body.new_pass = newPass;
        body.phone_code = phoneCode;
    }

    /**
     * Accepts any input, including null or empty fields, because none of the four values is
     * inspected.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }


    private class Body {
        public String user_name;
        public String check_code;
        public String new_pass;
        public String phone_code;
    }
}
