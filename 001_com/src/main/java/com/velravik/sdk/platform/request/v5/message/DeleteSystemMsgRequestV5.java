package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteSystemMsgRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public DeleteSystemMsgRequestV5(int msgType, boolean is_all, List<String> msg_ids) {
        super("DeleteSystemMsg", msgType);
        body.is_all = is_all;
        body.msg_ids = msg_ids;
    }

    class Body {
        boolean is_all;
        List<String> msg_ids;
    }
}
