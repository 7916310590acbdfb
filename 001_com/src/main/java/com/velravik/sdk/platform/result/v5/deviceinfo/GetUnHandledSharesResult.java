package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetUnHandledSharesResponse;

public class GetUnHandledSharesResult extends PlatformApiResult<GetUnHandledSharesResponse> {

    public GetUnHandledSharesResult(GetUnHandledSharesResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUnHandledSharesResponse response) {
    }
}
