package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SwapUserServicesPriceRequest extends V5BaseRequest {

    Body body = new Body();

    public SwapUserServicesPriceRequest(int requestId) {
        super("SwapUserServicesPrice", requestId);
    }

    class Body {
    }
}
