package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Deletes face users by id (HQfrsDelFaceUser), like DeleteUserFaceInfoRequestV5.
 */
public class DeleteFaceUserRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public DeleteFaceUserRequestV5(int requestId, String faceUserName, List<String> faceUserIds) {
        super("HQfrsDelFaceUser", requestId);
        body.face_user_name = faceUserName;
        body.face_user_ids = faceUserIds;
    }

    class Body {
        List<String> face_user_ids;
        String face_user_name;
    }
}
