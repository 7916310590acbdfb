package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserServicePricesInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public GetUserServicePricesInfoRequest(int requestId) {
        super("GetUserServicePricesInfo", requestId);
    }

    class Body {
    }
}
