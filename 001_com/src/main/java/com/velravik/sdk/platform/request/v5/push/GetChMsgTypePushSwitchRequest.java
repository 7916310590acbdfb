/*
 * Builds a "GetChMsgTypePushSwitch" request on the V5 base, with a body holding only the given
 * device id and the caller's sequence number passed to the superclass.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * v5 获取该设备消息推送开关
 */
public class GetChMsgTypePushSwitchRequest extends V5BaseRequest {
    GetChMsgTypePushSwitchRequest.Body body;

    public GetChMsgTypePushSwitchRequest(int reqSeq, String device_id) {
        super("GetChMsgTypePushSwitch", reqSeq);
        body = this.new Body();
        body.device_id = device_id;
    }

    public class Body {
        String device_id;
    }
}
