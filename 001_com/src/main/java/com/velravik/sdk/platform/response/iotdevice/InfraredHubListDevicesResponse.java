package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class InfraredHubListDevicesResponse extends BaseResponse {

    public List<Body> body;
    public String hubDeviceId;

    public static class Body {
        public String class_code;
        public String sub_device_id;
        public String sub_device_name;
    }
}
