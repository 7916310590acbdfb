package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserDeviceDetailInfoResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public int channel_num;
        public int class_code;
        public String device_id;
        public String ipaddr;
        public String like_name;
        public String location;
        public int online;
        public String owner_like_name;
        public String owner_name;
        public String sn;
        public String sup_netset;
    }
}
