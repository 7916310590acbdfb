package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDevicePanoramaResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String image_md5;
        public String image_url;
    }
}
