package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceLockRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDeviceLockRequest() {
        super("GetDeviceLock");
    }

    class Body {
    }
}
