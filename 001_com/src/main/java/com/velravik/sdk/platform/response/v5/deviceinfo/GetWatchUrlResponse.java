package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetWatchUrlResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String pull_url;
        public String watch_type;
    }
}
