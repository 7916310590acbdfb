package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetCurrentCountryCodeResult extends PlatformApiResult<BaseResponse> {

    public GetCurrentCountryCodeResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
