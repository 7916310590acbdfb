package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetSharedPermissionResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String permission;
        public String shared_user_id;
    }
}
