package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Renames face users (HQfrsUpdateFaceUser), like UpdateUserFaceInfoRequestV5.
 */
public class UpdateFaceUserRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public UpdateFaceUserRequestV5(int requestId, List<String> faceUserIds, String faceUserName) {
        super("HQfrsUpdateFaceUser", requestId);
        body.face_user_ids = faceUserIds;
        body.face_user_name = faceUserName;
    }

    class Body {
        List<String> face_user_ids;
        String face_user_name;
    }
}
