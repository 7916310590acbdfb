package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

public class InfraredHubAddDeviceResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String sub_device_id;
    }
}
