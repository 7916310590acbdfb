package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class BindServiceToDeviceRequest extends V5BaseRequest {

    Body body = new Body();

    public BindServiceToDeviceRequest(int requestId) {
        super("BindServiceToDevice", requestId);
    }

    class Body {
    }
}
