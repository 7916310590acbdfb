package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AutoPaySupportRequest extends V5BaseRequest {

    Body body = new Body();

    public AutoPaySupportRequest(int clientId) {
        super("AutoPaySupport", clientId);
    }

    class Body {
    }
}
