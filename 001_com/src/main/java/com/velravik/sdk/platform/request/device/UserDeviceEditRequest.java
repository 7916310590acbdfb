package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceEditRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceEditRequest(int requestId) {
        super("UserDeviceEdit", requestId);
    }

    class Body {
    }
}
