/*
 * Builds a "BindEmailOrPhoneV2" request whose body holds the user type, phone code and user name
 * exactly as given; no value is read from the SDK configuration.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 新的绑定邮箱/手机号接口
 */

public class BindEmailOrPhoneV2Request extends V5BaseRequest {
    private BindEmailOrPhoneV2Request.Body body;

    public BindEmailOrPhoneV2Request(int reqSeq, int user_type, String phone_code, String user_name) {
        super("BindEmailOrPhoneV2", reqSeq);
        body = this.new Body();
        this.body.user_type = user_type;
        this.body.phone_code = phone_code;
        this.body.user_name = user_name;
    }

    public class Body {
        int user_type;
        String phone_code;
        String user_name;
    }
}
