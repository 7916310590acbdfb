/*
 * Builds a "GetMsgTypePushSwitch" request on the V5 base whose body carries only the device id;
 * the caller's sequence number goes to the superclass.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 根据消息类型批量获取消息推送列表
 */

public class GetMsgTypePushSwitchRequest extends V5BaseRequest {

    GetMsgTypePushSwitchRequest.Body body;

    public GetMsgTypePushSwitchRequest(int reqSeq, String device_id) {
        super("GetMsgTypePushSwitch", reqSeq);
        body = this.new Body();
        body.device_id = device_id;
    }

    public class Body{
        String device_id;
    }
}
