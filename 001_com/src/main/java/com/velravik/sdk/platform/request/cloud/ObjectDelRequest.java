package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ObjectDelRequest extends V5BaseRequest {

    Body body = new Body();

    public ObjectDelRequest(int requestId) {
        super("ObjectDel", requestId);
    }

    class Body {
    }
}
