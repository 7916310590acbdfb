package com.velravik.sdk.platform.result.v5.airlink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetDeviceRegCodeResponse;

public class GetDeviceRegCodeResult extends PlatformApiResult<GetDeviceRegCodeResponse> {

    private String checkCode;

    public GetDeviceRegCodeResult(GetDeviceRegCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceRegCodeResponse response) {
        if (response.body != null) {
            checkCode = response.body.check_code;
        }
    }

    public String getCheckCode() {
        return checkCode;
    }
}
