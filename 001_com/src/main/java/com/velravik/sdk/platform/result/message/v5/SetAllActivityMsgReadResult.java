/*
 * Wraps the reply to marking all activity messages as read; createBy reads nothing, so the result
 * has no fields of its own.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.SetAllActivityMsgReadResponse;

public class SetAllActivityMsgReadResult extends PlatformApiResult<SetAllActivityMsgReadResponse> {

    public SetAllActivityMsgReadResult(SetAllActivityMsgReadResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetAllActivityMsgReadResponse response) {

    }
}
