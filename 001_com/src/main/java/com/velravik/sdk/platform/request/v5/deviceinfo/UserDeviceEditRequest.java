package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceEditRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceEditRequest(int userId, String device_id, String name) {
        super("UserDeviceEdit", userId);
        body.device_id = device_id;
        body.name = name;
    }

    class Body {
        String device_id;
        String name;
    }
}
