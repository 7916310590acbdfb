/*
 * Turns the integer switch flag in the response body into a boolean.
 */
package com.garviza.doorbell.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;

public class GetWechatMsgPushSwitchResult extends PlatformApiResult<GetWechatMsgPushSwitchResponse> {

    boolean pushMsg;

    public GetWechatMsgPushSwitchResult(GetWechatMsgPushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetWechatMsgPushSwitchResponse response) {
        if (null != response && null != response.body) {
            // Only the value 1 gives true; 0, 2 or any other value gives false. A null response or
            // body leaves pushMsg false.
            this.pushMsg = response.body.is_push_msg == 1;
        }
    }

    public boolean isPushMsg() {
        return pushMsg;
    }
}
