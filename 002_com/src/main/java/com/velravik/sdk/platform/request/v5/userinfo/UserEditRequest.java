/*
 * Builds the "UserEdit" request for changing a password; the body carries the old and new password
 * exactly as given, with no checking or transformation here.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserEditRequest extends V5BaseRequest {

    public Body body;

    public UserEditRequest(int protocolVersion, String originPsd, String newPsd) {
        super("UserEdit", protocolVersion);
        this.body = new Body();
        this.body.new_pass = newPsd;
        this.body.old_pass = originPsd;
    }

    private class Body {
        public String new_pass;
        public String old_pass;
    }
}
