/*
 * Holds the user's cloud service entries, one Body per service, and names GetUserCloudInfoRequest
 * as its matching request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;

import java.util.List;

/**
 * 用户使用云服务信息响应
 */
public class GetUserCloudInfoResponse extends BaseResponse {
    /**
     * null when the reply has no body.
     */
    public List<Body> body;

    @Override
    public Class<GetUserCloudInfoRequest> getRelateRequestClass() {
        return GetUserCloudInfoRequest.class;
    }

    /**
     * The fields map by name to reply keys. expire_time and start_time are longs, while the space
     * sizes are floats.
     */
    public class Body{
        public int service_type;
        public String desc;
        public String country;
        public String photo_url;
        public int cycle_days;
        public long expire_time;
        public String id;
        /**
         * These two flags are private and have no accessor in this class.
         */
        private boolean is_valueless;
        private boolean is_limit_playback;
        public int save_site;
        public String site_path;
        public float space_size;
        public int auto_pay;
        public String cloud_url;
        public float used_space_size;
        public int dana_type;
        public int status;
        public String cloud_id;
        public int time_len;
        public String order_id;
        public String device_id;
        public int service_id;
        public int b_used;
        public String photo_param;
        public String cycle_id;
        public int service_state;
        public String service_name;
        public long start_time;
        public int chan_no;

        public String cloud_bucket;

    }
}
