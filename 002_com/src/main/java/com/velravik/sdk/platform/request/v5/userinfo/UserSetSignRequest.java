/*
 * Builds the "UserSetSign" request, putting the caller's signature text unchanged into the body's
 * sign_text field, including a null value.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetSignRequest extends V5BaseRequest {

    public Body body;

    public UserSetSignRequest(int protocolVersion, String signature) {
        super("UserSetSign", protocolVersion);
        this.body = new Body();
        this.body.sign_text = signature;
    }

    private class Body {
        public String sign_text;
    }
}
