package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class CheckMsgIsLinkRecordRequest extends V5BaseRequest {

    Body body = new Body();

    public CheckMsgIsLinkRecordRequest(int requestId) {
        super("CheckMsgIsLinkRecord", requestId);
    }

    class Body {
    }
}
