package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetPushMsgReadRequestV4 extends V5BaseRequest {

    Body body = new Body();

    public SetPushMsgReadRequestV4(int userId, String devId, String msgId) {
        super("SetPushMsgRead", userId);
        body.dev_id = devId;
        body.msg_id = msgId;
    }

    class Body {
        String dev_id;
        String msg_id;
    }
}
