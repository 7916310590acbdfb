package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetPushDurationRequest extends V5BaseRequest {

    Body body = new Body();

    public SetPushDurationRequest(int id, String deviceId, int second) {
        super("SetPushDuration", id);
        body.device_id = deviceId;
        body.second = second;
    }

    class Body {
        String device_id;
        int second;
    }
}
