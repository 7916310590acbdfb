/*
 * Wraps the reply to a push switch update. The constructor only passes the response to the base
 * class, and createBy is empty.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.SetUserPushSwitchResponse;

public class SetUserPushSwitchResult extends PlatformApiResult<SetUserPushSwitchResponse> {

    public SetUserPushSwitchResult(SetUserPushSwitchResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetUserPushSwitchResponse response) {

    }
}
