package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDeviceReportDataResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public List<Body.Data> device_data;

        public static class Data {
            public List<String> data_byte;
            public List<Double> data_double;
            public List<Long> data_int32;
            public List<String> data_string;
        }
    }
}
