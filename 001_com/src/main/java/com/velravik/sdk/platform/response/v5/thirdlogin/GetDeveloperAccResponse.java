package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDeveloperAccResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String app_id;
        public String app_scope;
        public String redirect_uri;
    }
}
