package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SuspendLevel;

public class SetSuspendRequest extends V5BaseRequest {

    public class Body {
        String device_id;
        int suspend_level;
    }

    private Body body;

    public SetSuspendRequest(int reqId, String deviceId, SuspendLevel level) {
        super("SetSuspend", reqId);
        body = new Body();
        body.device_id = deviceId;
        body.suspend_level = level.getLevel();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
