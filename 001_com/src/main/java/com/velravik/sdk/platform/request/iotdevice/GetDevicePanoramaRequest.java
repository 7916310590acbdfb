package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevicePanoramaRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDevicePanoramaRequest(int userId, String deviceId) {
        super("GetDevicePanorama", userId);
        body.device_id = deviceId;
    }

    class Body {
        String device_id;
    }
}
