package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserDeviceCloudTokenRequest extends V5BaseRequest {

    Body body = new Body();

    public GetUserDeviceCloudTokenRequest(int accessToken) {
        super("GetUserDeviceCloudToken", accessToken);
    }

    class Body {
    }
}
