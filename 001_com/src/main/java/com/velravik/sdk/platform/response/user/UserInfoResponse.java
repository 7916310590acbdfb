package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserInfoResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String like_name;
        public String photo_url;
        public String sign_text;
        public String user_name;
    }
}
