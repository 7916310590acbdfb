package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class UserDeviceShareResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public int ret_code;
        public String ret_msg;
    }
}
