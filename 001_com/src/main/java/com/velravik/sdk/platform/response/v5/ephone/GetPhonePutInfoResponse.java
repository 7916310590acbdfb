package com.velravik.sdk.platform.response.v5.ephone;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetPhonePutInfoResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String call_back_body;
        public String call_back_body_type;
        public String call_back_url;
        public String cloud_bucket;
        public String cloud_keyId;
        public String cloud_keySecret;
        public String cloud_token;
        public String cloud_url;
        public String object_expireTime;
        public String save_path;
    }
}
