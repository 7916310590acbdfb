package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class DeviceBaseInfoRequestV3 extends V3BaseRequest {

    Body body = new Body();

    public DeviceBaseInfoRequestV3(int requestId) {
        super("DeviceBaseInfo", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
