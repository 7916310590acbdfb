/*
 * Wraps the response of an unbind request by passing it to the superclass and then calling
 * createBy, which reads nothing from it.
 */
package com.garviza.doorbell.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

public class UnbindWechatPushResult extends PlatformApiResult<UnbindWechatPushResponse> {

    private boolean binded;
    private String wechatName;

    public UnbindWechatPushResult(UnbindWechatPushResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UnbindWechatPushResponse response) {
        //do nothing
    }
}
