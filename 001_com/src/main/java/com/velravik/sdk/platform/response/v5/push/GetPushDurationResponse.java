package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetPushDurationResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public int push_duration;
    }
}
