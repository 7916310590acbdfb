/*
 * Builds a "UserRegCheck" request that carries the user name, active code and phone code for one
 * registration check.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegCheckRequest extends V3BaseRequest {

    public Body body;

    public UserRegCheckRequest(int seqNum,String userName,String activeCode,String phoneCode) {
        super("UserRegCheck", seqNum);
        body = new Body();
        body.user_name = userName;
        body.active_code = activeCode;
        body.phone_code = phoneCode;
    }

    /**
     * Returns false unconditionally, whatever the three body fields hold.
     */
    @Override
    public boolean verifyParameters() {
        return false;
    }

    /**
     * Body is a private inner type, so outside code can read the body field but cannot name Body
     * or reach its fields.
     */
    private class Body {
        public String user_name;
        public String active_code;
        public String phone_code;
    }
}
