package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class ConnectEmailOrPhoneResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String access_token;
        public int is_perfect;
        public int is_terminal;
        public String user_id;
        public String user_name;
    }
}
