package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDeviceBatteryStatusResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public float battery_free;
        public int battery_size;
        public String device_id;
        public float standby_power;
        public int status;
        public long update_time;
        public float work_power;
    }
}
