package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;

/**
 * Whether a WeChat account receives the device's messages, and its name.
 */
public class CheckBindWechatPushResult extends PlatformApiResult<CheckBindWechatPushResponse> {
    private boolean binded;
    private String wechatName;

    public CheckBindWechatPushResult(CheckBindWechatPushResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckBindWechatPushResponse response) {
        if (response.body != null) {
            binded = response.body.binded;
            wechatName = response.body.wechat_name;
        }
    }

    public boolean isBinded() {
        return binded;
    }

    public String getWechatName() {
        return wechatName;
    }
}
