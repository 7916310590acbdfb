package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

public class UploadDevicePanoramaResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String image_url;
    }
}
