package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class GetMsgTypePushSwitchResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public Map<String,Integer> push_switch;
    }
}
