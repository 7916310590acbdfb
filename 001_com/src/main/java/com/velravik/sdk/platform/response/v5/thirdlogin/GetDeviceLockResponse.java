package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDeviceLockResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public boolean opened;
    }
}
