package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DeviceDetailInfoRequestV4 extends V4BaseRequest {

    Body body = new Body();

    public DeviceDetailInfoRequestV4(int requestId) {
        super("DeviceDetailInfo", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
