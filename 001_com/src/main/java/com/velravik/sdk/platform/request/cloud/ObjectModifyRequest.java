package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ObjectModifyRequest extends V5BaseRequest {

    Body body = new Body();

    public ObjectModifyRequest(int requestId) {
        super("ObjectModify", requestId);
    }

    class Body {
    }
}
