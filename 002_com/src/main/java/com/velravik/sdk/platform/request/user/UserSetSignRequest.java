/*
 * Builds a "UserSetSign" request whose body carries a single sign_text string.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetSignRequest extends V3BaseRequest {
    public Body body;

    public UserSetSignRequest(int seqNum,String signText) {
        super("UserSetSign", seqNum);
        body = new Body();
        body.sign_text = signText;
    }

    /**
     * Returns false for every instance, whatever sign_text holds.
     */
    @Override
    public boolean verifyParameters() {
        return false;
    }


    private class Body {
        public String sign_text;
    }
}
