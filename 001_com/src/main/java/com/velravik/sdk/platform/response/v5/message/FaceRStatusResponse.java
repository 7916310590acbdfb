package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class FaceRStatusResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String facer_status;
    }
}
