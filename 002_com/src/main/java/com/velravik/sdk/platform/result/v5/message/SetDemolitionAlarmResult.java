/*
 * Keeps the demolition-alarm response as-is in the public response field, set by createBy from the
 * constructor. Nothing is extracted or checked, so a null response is stored as null.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetDemolitionAlarmResponse;

public class SetDemolitionAlarmResult extends PlatformApiResult<SetDemolitionAlarmResponse> {
    public SetDemolitionAlarmResponse response;
    public SetDemolitionAlarmResult(SetDemolitionAlarmResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(SetDemolitionAlarmResponse rawResponse) {
        response = rawResponse;
    }
}
