/*
 * Builds a "UserEdit" request whose body holds only the new password.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserEditRequest extends V3BaseRequest {

    public Body body;

    public UserEditRequest(int seqNum, String newPass) {
        super("UserEdit", seqNum);
        body = new Body();
        body.new_pass = newPass;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }


    /**
     * Body is private, so code outside this class cannot name it or reach new_pass, and the
     * constructor is the only place the field is set.
     */
    private class Body {
        public String new_pass;
    }
}
