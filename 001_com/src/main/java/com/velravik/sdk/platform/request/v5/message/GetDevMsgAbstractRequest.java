package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public class GetDevMsgAbstractRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDevMsgAbstractRequest(int user_id, List<String> devIds, PushMsgType push_msg_type) {
        super("GetDevMsgAbstract", user_id);
        body.dev_ids = devIds;
        body.push_msg_type = push_msg_type;
    }

    class Body {
        List<String> dev_ids;
        PushMsgType push_msg_type;
    }
}
