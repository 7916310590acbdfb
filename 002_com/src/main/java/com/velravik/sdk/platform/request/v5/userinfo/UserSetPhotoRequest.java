/*
 * Builds the "UserSetPhoto" request, placing the caller's photo string unchanged in the body's
 * photo_str field, including a null value.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetPhotoRequest extends V5BaseRequest {

    public Body body;

    public UserSetPhotoRequest(int protocolVersion, String photo) {
        super("UserSetPhoto", protocolVersion);
        this.body = new Body();
        this.body.photo_str = photo;
    }

    private class Body {
        public String photo_str;
    }
}
