/*
 * Builds a "UserSetPhoto" request whose body carries the photo as one string, photo_str, exactly
 * as the caller passed it.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetPhotoRequest extends V3BaseRequest {
    public Body body;

    public UserSetPhotoRequest(int seqNum, String photo_str) {
        super("UserSetPhoto", seqNum);
        body = new Body();
        body.photo_str = photo_str;
    }

    /**
     * Neither the size nor the content of photo_str is checked.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }


    private class Body {
        public String photo_str;
    }
}
