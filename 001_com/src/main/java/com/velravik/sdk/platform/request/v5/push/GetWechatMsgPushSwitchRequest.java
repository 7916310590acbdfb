/*
 * Builds a "GetWechatMsgPushSwitch" request for one device: the constructor names the command,
 * passes the sequence number up and stores the device id in the body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * 推送消息
 */

public class GetWechatMsgPushSwitchRequest extends BaseRequest {
    GetWechatMsgPushSwitchRequest.Body body;

    public GetWechatMsgPushSwitchRequest(int reqSeq, String device_id) {
        super("GetWechatMsgPushSwitch",reqSeq);
        body = this.new Body();
        body.device_id = device_id;
    }

    @Override
    public boolean verifyParameters() {
        // Returns true unconditionally.
        return true;
    }

    public class Body {
        String device_id;
    }
}
