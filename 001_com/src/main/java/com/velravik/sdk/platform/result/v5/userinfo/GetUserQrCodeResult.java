package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserQrCodeResponse;

public class GetUserQrCodeResult extends PlatformApiResult<GetUserQrCodeResponse> {

    public GetUserQrCodeResult(GetUserQrCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserQrCodeResponse response) {
    }
}
