package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class PlugConnectEmailOrPhoneResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String access_key;
        public String access_token;
        public int ddp_cipher_suite;
        public int is_perfect;
        public int is_terminal;
        public String secret_key;
        public String user_id;
        public String user_name;
    }
}
