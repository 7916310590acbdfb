package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeviceLockResponse;

public class GetDeviceLockResult extends PlatformApiResult<GetDeviceLockResponse> {

    private boolean opened;

    public GetDeviceLockResult(GetDeviceLockResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceLockResponse response) {
        if (response.body != null) {
            opened = response.body.opened;
        }
    }

    public boolean isOpened() {
        return opened;
    }
}
