package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetPrivateDeviceConfigRequest extends V5BaseRequest {

    Body body = new Body();

    public SetPrivateDeviceConfigRequest(int userId, String deviceId, String configs) {
        super("SetPrivateDeviceConfig", userId);
        body.device_id = deviceId;
        body.configs = configs;
    }

    class Body {
        String device_id;
        String configs;
    }
}
