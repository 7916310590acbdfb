package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDeviceCustomDataResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String data;
    }
}
