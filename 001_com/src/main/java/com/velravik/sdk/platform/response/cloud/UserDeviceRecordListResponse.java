package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class UserDeviceRecordListResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public int chan_no;
        public String device_id;
        public int record_type;
        public long start_time;
        public long time_len;
    }
}
