package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgListRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public GetSysMsgListRequestV5(int requestId) {
        super("GetSysMsgList", requestId);
    }

    class Body {
    }
}
