/*
 * Builds the "UserSetLikeName" request; the caller's nickname argument is stored unchanged in the
 * body's like_name field, including a null value.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetLikeNameRequest extends V5BaseRequest {

    public Body body;

    public UserSetLikeNameRequest(int protocolVersion, String nickname) {
        super("UserSetLikeName", protocolVersion);
        this.body = new Body();
        this.body.like_name = nickname;
    }

    private class Body {
        public String like_name;
    }
}
