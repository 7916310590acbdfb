/*
 * Keeps no data from the NPS report response: createBy is empty, so the response is held only by
 * the base class.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class ReportNPSResult extends PlatformApiResult<BaseResponse> {

    public ReportNPSResult(BaseResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(BaseResponse baseResponse) {

    }

}
