/*
 * Builds the HQfrsAddFaceUser request. The constructor passes the command name and seq to the
 * superclass, then copies the image id, URL and user name into a new Body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AddUserFaceRequestV5 extends V5BaseRequest {
    public Body body;


    public AddUserFaceRequestV5(int seq, String face_image_id, String face_url, String face_user_name) {
        super("HQfrsAddFaceUser", seq);
        body = new Body();
        body.face_image_id = face_image_id;
        body.face_url = face_url;
        body.face_user_name = face_user_name;
    }

    public class Body {
        String face_image_id;
        String face_url;
        String face_user_name;
    }

    @Override
    public boolean verifyParameters() {
        // No check is made, so null or empty arguments are accepted.
        return true;
    }
}
