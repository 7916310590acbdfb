package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.SetDeviceLockResponse;

public class SetDeviceLockResult extends PlatformApiResult<SetDeviceLockResponse> {

    public SetDeviceLockResult(SetDeviceLockResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDeviceLockResponse response) {
    }
}
