package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDelRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceDelRequest(int userId, String device_id) {
        super("UserDeviceDel", userId);
        body.device_id = device_id;
    }

    class Body {
        String device_id;
    }
}
