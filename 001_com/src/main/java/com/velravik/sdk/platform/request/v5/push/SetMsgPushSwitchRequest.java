package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetMsgPushSwitchRequest extends V5BaseRequest {

    Body body = new Body();

    public SetMsgPushSwitchRequest(int id, String deviceId, boolean openSwitch) {
        super("SetMsgPushSwitch", id);
        body.device_id = deviceId;
        body.open_switch = openSwitch;
    }

    class Body {
        String device_id;
        boolean open_switch;
    }
}
