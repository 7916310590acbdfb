/*
 * Holds the login result for ProduceAccessTokenRequest in one Body: user identity, access key,
 * token, secret key and a set of account flags.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;

public class ProduceAccessTokenResponse extends BaseResponse {


    public Body body;

    public class Body {
        public String phone_code;
        public String user_name;
        public String user_id;
        /**
         * Starts at 1 rather than 0 when Body is built by its constructor, as pwd_is_set does. A
         * value from the reply replaces it.
         */
        public int need_to_bind_phone =1;
        public String access_key;
        public String access_token;
        public String secret_key;
        public int pwd_is_set=1;
        public int user_type;
        public int account_status;
        public String trd_cloud_token;
        public int ddp_cipher_suite;
        public int is_perfect;
        public int is_terminal;
    }



    @Override
    public Class<ProduceAccessTokenRequest> getRelateRequestClass() {
        return ProduceAccessTokenRequest.class;
    }
}
