package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDevClassPermissionResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String class_code;
        public String permission_format;
    }
}
