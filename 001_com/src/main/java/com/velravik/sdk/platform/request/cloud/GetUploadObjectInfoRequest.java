package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUploadObjectInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public GetUploadObjectInfoRequest(int requestId) {
        super("GetUploadObjectInfo", requestId);
    }

    class Body {
    }
}
