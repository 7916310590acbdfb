package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDownLoadObjectInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDownLoadObjectInfoRequest(int requestId) {
        super("GetDownLoadObjectInfo", requestId);
    }

    class Body {
    }
}
