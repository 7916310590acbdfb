package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserCloudTokenRequest extends V5BaseRequest {

    Body body = new Body();

    public GetUserCloudTokenRequest(int accessToken) {
        super("GetUserCloudToken", accessToken);
    }

    class Body {
    }
}
