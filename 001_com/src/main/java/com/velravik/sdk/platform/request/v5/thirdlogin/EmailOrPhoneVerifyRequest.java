/*
 * Builds an "EmailOrPhoneVerify" request whose body carries only the verification code passed to
 * the constructor.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class EmailOrPhoneVerifyRequest extends V5BaseRequest {
    private Body body;

    public EmailOrPhoneVerifyRequest(int reqSeq, String code) {
        super("EmailOrPhoneVerify", reqSeq);
        body = new Body();
        this.body.check_code = code;
    }

    public class Body {
        String check_code; // 验证码
    }
}
