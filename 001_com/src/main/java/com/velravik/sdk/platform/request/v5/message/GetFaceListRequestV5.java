package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Lists the face users (HQfrsListFaceUsers), like GetUserFaceListRequestV5.
 */
public class GetFaceListRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public GetFaceListRequestV5(int requestId) {
        super("HQfrsListFaceUsers", requestId);
        body.version = "100096";
    }

    class Body {
        String version;
    }
}
