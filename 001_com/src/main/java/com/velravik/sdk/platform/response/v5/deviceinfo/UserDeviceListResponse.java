/*
 * Response model for UserDeviceListRequest. Its body is a list of DeviceInfo records that mix ids,
 * sharing and online flags stored as ints, network details and display names.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceListRequest;

import java.util.List;

public class UserDeviceListResponse extends BaseResponse {
    public List<DeviceInfo> body;

    /**
     * Numeric flags such as share_type, get_type, online, local_mode and is_like are plain ints,
     * and nothing in this class checks or maps their values.
     */
    public class DeviceInfo {
        public String device_id;
        public int share_type;
        public int get_type;
        public int online;

        // 局域网模式
        public int local_mode;
        public String hub_id;
        public String sup_netset;
        public String class_code;

        // 设备支持的指令列表
        public String device_cmd;
        public String like_name;
        public String sn;
        public String owner_name;
        public String ipaddr;
        public String device_feature;
        public int is_like;
        public String location;
        public String owner_like_name;
        public int channel_num;
    }

    @Override
    public Class<UserDeviceListRequest> getRelateRequestClass() {
        return UserDeviceListRequest.class;
    }
}
