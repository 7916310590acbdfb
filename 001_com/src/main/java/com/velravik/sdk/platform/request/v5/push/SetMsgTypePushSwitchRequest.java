/*
 * Builds a "SetMsgTypePushSwitch" request whose body pairs a device id with a map from string keys
 * to integer switch values, stored as passed in.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Map;

/**
 * v5 设置该设备消息推送开关
 */
public class SetMsgTypePushSwitchRequest extends V5BaseRequest {
    Body body;

    public SetMsgTypePushSwitchRequest(int reqSeq, String device_id, Map<String, Integer> push_switch) {
        super("SetMsgTypePushSwitch", reqSeq);
        body = new Body();
        this.body.device_id = device_id;
        // A null map is kept as null.
        this.body.push_switch = push_switch;
    }

    public class Body {
        String device_id;
        Map<String, Integer> push_switch;
    }
}
