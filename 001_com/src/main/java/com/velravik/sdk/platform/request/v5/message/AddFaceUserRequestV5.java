package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Adds a face user (HQfrsAddFaceUser). Same body as AddUserFaceRequestV5, filled from the same
 * argument order.
 */
public class AddFaceUserRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public AddFaceUserRequestV5(int channel, String faceImageId, String faceUrl, String faceUserName) {
        super("HQfrsAddFaceUser", channel);
        body.face_image_id = faceImageId;
        body.face_url = faceUrl;
        body.face_user_name = faceUserName;
    }

    class Body {
        String face_image_id;
        String face_url;
        String face_user_name;
    }
}
