/*
 * Copies the bind flag and WeChat name from a check-bind push response into fields read through
 * isBinded and getWechatName.
 */
package com.garviza.doorbell.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;

public class CheckBindWechatPushResult extends PlatformApiResult<CheckBindWechatPushResponse> {

    private boolean binded;
    private String wechatName;

    public CheckBindWechatPushResult(CheckBindWechatPushResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(CheckBindWechatPushResponse response) {
        // When the response or its body is null, nothing is copied, so binded stays false and
        // wechatName stays null.
        if (null != response && null != response.body) {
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
