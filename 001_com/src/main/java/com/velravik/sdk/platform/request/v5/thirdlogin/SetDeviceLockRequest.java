package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceLockRequest extends V5BaseRequest {

    Body body = new Body();

    public SetDeviceLockRequest(boolean lock) {
        super("SetDeviceLock");
        body.lock = lock;
    }

    class Body {
        boolean lock;
    }
}
