package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetCloudSpeedResponse extends BaseResponse {

    public CloudSpeed body;

    public static class CloudSpeed {
        public long next_start_time;
        public List<String> video_url;
    }
}
