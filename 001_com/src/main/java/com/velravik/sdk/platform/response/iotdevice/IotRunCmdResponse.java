package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class IotRunCmdResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public List<String> arg_byte;
        public List<Double> arg_double;
        public List<Long> arg_int32;
        public List<String> arg_string;
        public int cmd_result;
    }
}
