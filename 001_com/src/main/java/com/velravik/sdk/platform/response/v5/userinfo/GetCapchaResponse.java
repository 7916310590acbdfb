package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.GetCaptchaRequest;

/**
 * 获取验证码信息
 */

public class GetCapchaResponse extends BaseResponse {


    /**
     * Null when the reply has no body. Both captcha fields come from the same reply and belong
     * together.
     */
    public Body body;

    @Override
    public Class<GetCaptchaRequest> getRelateRequestClass() {
        return GetCaptchaRequest.class;
    }

    public class Body {
        public String captcha_base64; // the captcha picture, base64 encoded
        public String captcha_id; // the identification of the captcha picture
    }
}
