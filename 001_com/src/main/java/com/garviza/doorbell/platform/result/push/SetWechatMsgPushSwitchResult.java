/*
 * Hands the response to the superclass and adds no fields of its own.
 */
package com.garviza.doorbell.platform.result.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetWechatMsgPushSwitchResult extends PlatformApiResult<BaseResponse> {
    public SetWechatMsgPushSwitchResult(BaseResponse response) {
        super(response);
    }

    /**
     * Nothing is read from the response here, and the constructor never calls this method.
     */
    @Override
    public void createBy(BaseResponse response) {
        //do nothing
    }
}
