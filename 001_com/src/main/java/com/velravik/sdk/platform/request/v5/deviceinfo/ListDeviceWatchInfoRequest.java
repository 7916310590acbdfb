package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ListDeviceWatchInfoRequest extends V5BaseRequest {

    Body body = new Body();

    public ListDeviceWatchInfoRequest(int userId, String deviceId) {
        super("ListDeviceWatchInfo", userId);
        body.device_id = deviceId;
    }

    class Body {
        String device_id;
    }
}
