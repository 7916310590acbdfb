package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDeviceSharerRequest extends V5BaseRequest {

    Body body = new Body();

    public DelDeviceSharerRequest(int requestId) {
        super("DelDeviceSharer", requestId);
    }

    class Body {
    }
}
