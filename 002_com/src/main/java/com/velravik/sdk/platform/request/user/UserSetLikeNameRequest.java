/*
 * Builds a "UserSetLikeName" request whose body carries the single like_name string passed in.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetLikeNameRequest extends V3BaseRequest {
    public Body body;

    public UserSetLikeNameRequest(int seqNum, String likeName) {
        super("UserSetLikeName", seqNum);
        body = new Body();
        body.like_name = likeName;
    }

    /**
     * Accepts any value, including a null or empty like_name.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String like_name;
    }
}
