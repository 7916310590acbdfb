package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetDevMsgReadTimeRequest extends V3BaseRequest {

    Body body = new Body();

    public SetDevMsgReadTimeRequest(int userId, String devId, long readTime) {
        super("SetDevMsgReadTime", userId);
        body.dev_id = devId;
        body.read_time = readTime;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String dev_id;
        long read_time;
    }
}
