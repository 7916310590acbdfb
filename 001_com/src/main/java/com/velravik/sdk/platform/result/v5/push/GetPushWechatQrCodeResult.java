package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;

/**
 * The QR code a WeChat user scans to receive the device's messages.
 */
public class GetPushWechatQrCodeResult extends PlatformApiResult<GetPushWechatQrCodeResponse> {
    private String wechatName;
    private String qrCodeUrl;

    public GetPushWechatQrCodeResult(GetPushWechatQrCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushWechatQrCodeResponse response) {
        if (response.body != null) {
            wechatName = response.body.wechat_name;
            qrCodeUrl = response.body.qr_code_url;
        }
    }

    public String getWechatName() {
        return wechatName;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
