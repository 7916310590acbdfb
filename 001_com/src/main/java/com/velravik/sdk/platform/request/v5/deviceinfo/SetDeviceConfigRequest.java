package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceConfigRequest extends V5BaseRequest {

    Body body = new Body();

    public SetDeviceConfigRequest(int userId, String deviceId, String configs) {
        super("SetDeviceConfig", userId);
        body.device_id = deviceId;
        body.configs = configs;
    }

    class Body {
        String device_id;
        String configs;
    }
}
