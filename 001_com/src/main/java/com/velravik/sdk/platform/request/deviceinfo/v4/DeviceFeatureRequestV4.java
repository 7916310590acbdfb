package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DeviceFeatureRequestV4 extends V4BaseRequest {

    Body body = new Body();

    public DeviceFeatureRequestV4(int requestId) {
        super("DeviceFeature", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
