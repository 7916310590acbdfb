package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SuspendLevel;

public class SetSuspendRequest extends V5BaseRequest {

    Body body = new Body();

    public SetSuspendRequest(int userId, String deviceId, SuspendLevel operType) {
        super("SetSuspend", userId);
        body.device_id = deviceId;
        body.oper_type = operType;
    }

    class Body {
        String device_id;
        SuspendLevel oper_type;
    }
}
