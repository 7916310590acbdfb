/*
 * Copies the WeChat name and QR code URL from the response body into fields exposed by the two
 * getters.
 */
package com.garviza.doorbell.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;

public class GetPushWechatQrCodeResult extends PlatformApiResult<GetPushWechatQrCodeResponse> {

    private String wechatName;
    private String qrCodeUrl;

    public GetPushWechatQrCodeResult(GetPushWechatQrCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetPushWechatQrCodeResponse response) {
        // If the response or its body is null, both fields keep their default of null.
        if (null != response && null != response.body) {
            this.wechatName = response.body.wechat_name;
            this.qrCodeUrl = response.body.qr_code_url;
        }
    }

    public String getWechatName() {
        return wechatName;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
