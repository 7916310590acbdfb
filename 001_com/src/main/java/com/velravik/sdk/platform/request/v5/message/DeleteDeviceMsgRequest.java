package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteDeviceMsgRequest extends V5BaseRequest {

    Body body = new Body();

    public DeleteDeviceMsgRequest(int userId, String devId, List<Long> msgIds) {
        super("DeleteDeviceMsg", userId);
        body.dev_id = devId;
        body.msg_ids = msgIds;
    }

    class Body {
        String dev_id;
        List<Long> msg_ids;
    }
}
