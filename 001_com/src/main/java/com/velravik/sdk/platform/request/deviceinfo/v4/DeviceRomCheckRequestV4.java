package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DeviceRomCheckRequestV4 extends V4BaseRequest {

    Body body = new Body();

    public DeviceRomCheckRequestV4(int requestId) {
        super("DeviceRomCheck", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
    }
}
