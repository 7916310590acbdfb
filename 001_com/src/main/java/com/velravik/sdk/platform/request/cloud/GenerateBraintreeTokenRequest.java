package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GenerateBraintreeTokenRequest extends V5BaseRequest {

    Body body = new Body();

    public GenerateBraintreeTokenRequest(int clientId) {
        super("GenerateBraintreeToken", clientId);
    }

    class Body {
    }
}
