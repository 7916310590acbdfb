/*
 * Holds a device's push switch settings for GetChMsgTypePushSwitchRequest. It has a flat map of
 * switch values plus a map of such maps keyed by integer.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetChMsgTypePushSwitchRequest;

import java.util.Map;

public class GetChMsgTypePushSwitchResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<GetChMsgTypePushSwitchRequest> getRelateRequestClass() {
        return GetChMsgTypePushSwitchRequest.class;
    }


    public class Body {
        public String device_id;
        public Map<String, Integer> push_switch;
        public Map<Integer, Map<String, Integer>> ch_push_switch;
    }
}
