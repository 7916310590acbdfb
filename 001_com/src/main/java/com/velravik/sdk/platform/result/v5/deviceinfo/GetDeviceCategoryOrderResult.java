package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCategoryOrderResponse;

public class GetDeviceCategoryOrderResult extends PlatformApiResult<GetDeviceCategoryOrderResponse> {

    public GetDeviceCategoryOrderResult(GetDeviceCategoryOrderResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCategoryOrderResponse response) {
    }
}
