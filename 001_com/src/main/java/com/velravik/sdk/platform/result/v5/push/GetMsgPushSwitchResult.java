/*
 * Turns the push message switch response into two booleans, each true only when the matching body
 * field equals 1.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;

/**
 * 获取推送消息开关结果类。
 */

public class GetMsgPushSwitchResult extends PlatformApiResult<GetMsgPushSwitchResponse> {

    boolean pushMsg;

    boolean setMsg;

    public GetMsgPushSwitchResult(GetMsgPushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMsgPushSwitchResponse response) {
        // A null response or body leaves both flags at their default false instead of throwing.
        // Any other value, such as 0 or 2, also reads as false.
        if (response == null || response.body == null) {
            return;
        }
        GetMsgPushSwitchResponse.Body body = response.body;
        pushMsg = body.is_push_msg == 1;
        setMsg = body.is_set == 1;
    }

    public boolean isPushMsg() {
        return pushMsg;
    }

    public boolean isSetMsg() {
        return setMsg;
    }
}
