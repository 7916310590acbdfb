/*
 * Wraps the response to turning the do-not-disturb plan switch on or off; createBy is empty, so no
 * fields are copied out of the response.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.SetDoNotDisturbPlanSwitchResponse;

public class SetDoNotDisturbPlanSwitchResult extends PlatformApiResult<SetDoNotDisturbPlanSwitchResponse> {

    public SetDoNotDisturbPlanSwitchResult(SetDoNotDisturbPlanSwitchResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDoNotDisturbPlanSwitchResponse response) {

    }

}
