/*
 * Reads the message push switch response into two flags, each true only when its integer field
 * equals 1.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;

public class GetMsgPushSwitchResult extends PlatformApiResult<GetMsgPushSwitchResponse> {

    boolean pushMsg;
    boolean setMsg;

    public GetMsgPushSwitchResult(GetMsgPushSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMsgPushSwitchResponse response) {
        // With a null response or body, both flags stay false, the same as switched-off values.
        if (response != null && response.body != null) {
            this.pushMsg = response.body.is_push_msg == 1;
            this.setMsg = response.body.is_set == 1;
        }
    }

    public boolean isPushMsg() {
        return pushMsg;
    }

    public boolean isSetMsg() {
        return setMsg;
    }
}
