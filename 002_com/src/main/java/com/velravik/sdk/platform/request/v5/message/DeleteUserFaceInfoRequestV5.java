/*
 * Builds the HQfrsDelFaceUser request. The constructor fills a new Body with the user name and the
 * caller's list of face user ids, kept as given rather than copied.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteUserFaceInfoRequestV5 extends V5BaseRequest {

    public Body body;
    public DeleteUserFaceInfoRequestV5(int seq, String face_user_name, List<String> face_user_ids){
        super("HQfrsDelFaceUser",seq);
        body = new Body();
        body.face_user_ids = face_user_ids;
        body.face_user_name = face_user_name;
    }

    public class Body {
        List<String> face_user_ids;
        String face_user_name;
    }

    @Override
    public boolean verifyParameters() {
        // No check is made, so a null id list or null name passes.
        return true;
    }
}
