package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * Outcome of reporting this phone's push channels; the platform answers with its code only.
 */
public class ReportPushMetaDataResult extends PlatformApiResult<BaseResponse> {

    private int reportedResult;

    public ReportPushMetaDataResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
        reportedResult = response.code;
    }

    public int getReportedResult() {
        return reportedResult;
    }
}
