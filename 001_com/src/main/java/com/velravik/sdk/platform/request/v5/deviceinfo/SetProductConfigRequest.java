package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetProductConfigRequest extends V5BaseRequest {

    Body body = new Body();

    public SetProductConfigRequest(int userId, String deviceId, String configs) {
        super("SetProductConfig", userId);
        body.device_id = deviceId;
        body.configs = configs;
    }

    class Body {
        String device_id;
        String configs;
    }
}
