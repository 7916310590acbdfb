package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetWechatMsgPushSwitchRequest extends V5BaseRequest {

    Body body = new Body();

    public SetWechatMsgPushSwitchRequest(int requestId) {
        super("SetWechatMsgPushSwitch", requestId);
    }

    class Body {
    }
}
