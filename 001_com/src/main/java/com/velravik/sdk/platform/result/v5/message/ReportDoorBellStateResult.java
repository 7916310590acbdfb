package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class ReportDoorBellStateResult extends PlatformApiResult<BaseResponse> {

    public ReportDoorBellStateResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
