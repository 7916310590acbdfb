/*
 * Wraps a GetDemolitionAlarmResponse and hands it to callers unchanged through the public response
 * field, set by createBy from the constructor.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetDemolitionAlarmResponse;

public class GetDemolitionAlarmResult extends PlatformApiResult<GetDemolitionAlarmResponse> {
    public GetDemolitionAlarmResponse response;

    public GetDemolitionAlarmResult(GetDemolitionAlarmResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDemolitionAlarmResponse getDemolitionAlarmResponse) {
        // The reference is kept as passed, so this field and the superclass refer to the same
        // response object.
        this.response = getDemolitionAlarmResponse;
    }
}
