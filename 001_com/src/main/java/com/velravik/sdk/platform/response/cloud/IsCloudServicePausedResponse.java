package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

public class IsCloudServicePausedResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public int status;
    }
}
