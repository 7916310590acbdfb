/*
 * Builds the HQfrsUpdateFaceUser request, pairing one face user name with a list of face user ids.
 * The list is stored as given rather than copied, so later changes by the caller show in body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UpdateUserFaceInfoRequestV5 extends V5BaseRequest {


    public Body body;

    public UpdateUserFaceInfoRequestV5(int seq, List<String> face_user_ids, String face_user_name){
        super("HQfrsUpdateFaceUser",seq);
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
        return true;
    }
}
