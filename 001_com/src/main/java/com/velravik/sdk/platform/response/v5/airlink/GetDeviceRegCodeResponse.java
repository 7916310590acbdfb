package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDeviceRegCodeResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String check_code;
    }
}
