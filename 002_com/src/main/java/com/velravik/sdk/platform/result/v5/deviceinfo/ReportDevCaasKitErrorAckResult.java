/*
 * Wraps the kit error acknowledgement response in the base result type. createBy is empty, so
 * nothing beyond what PlatformApiResult keeps is read from the response.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ReportDevCaasKitErrorAckResponse;

public class ReportDevCaasKitErrorAckResult extends PlatformApiResult<ReportDevCaasKitErrorAckResponse> {

    public ReportDevCaasKitErrorAckResult(ReportDevCaasKitErrorAckResponse response) {
        super(response);
    }

    @Override
    public void createBy(ReportDevCaasKitErrorAckResponse response) {

    }

}
