package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Turns WeChat delivery of the device's alarm messages on or off (is_push_msg 1 or 0, as
 * GetWechatMsgPushSwitch reports it).
 */
public class SetWechatMsgPushSwitchRequest extends V5BaseRequest {

    Body body = new Body();

    public SetWechatMsgPushSwitchRequest(int requestId, String deviceId, boolean isPushMsg) {
        super("SetWechatMsgPushSwitch", requestId);
        body.device_id = deviceId;
        body.is_push_msg = isPushMsg ? 1 : 0;
    }

    class Body {
        String device_id;
        int is_push_msg;
    }
}
