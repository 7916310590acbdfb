package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetPushWechatQrCodeResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String qr_code_url;
        public String wechat_name;
    }
}
