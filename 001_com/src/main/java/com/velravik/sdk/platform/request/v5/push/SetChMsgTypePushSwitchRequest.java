/*
 * Builds a "SetChMsgTypePushSwitch" request holding a device id, a map from string keys to integer
 * switch values, and a second map keyed by integer with a nested switch map for each key.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.Map;

/**
 * v5 设置该设备消息推送开关
 */
public class SetChMsgTypePushSwitchRequest extends V5BaseRequest {
    Body body;

    public SetChMsgTypePushSwitchRequest(int reqSeq, String device_id, Map<String, Integer> push_switch, Map<Integer, Map<String, Integer>> ch_push_switch) {
        super("SetChMsgTypePushSwitch", reqSeq);
        body = new Body();
        body.device_id = device_id;
        body.push_switch = push_switch;
        // Both maps are stored by reference, not copied, and a null map stays null.
        this.body.ch_push_switch = ch_push_switch;
    }

    public class Body {
        String device_id;
        Map<String, Integer> push_switch;
        Map<Integer, Map<String, Integer>> ch_push_switch;
    }
}
