package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;

public class SetSharedPermissionResult extends PlatformApiResult<SetSharedPermissionResponse> {

    public SetSharedPermissionResult(SetSharedPermissionResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetSharedPermissionResponse response) {
    }
}
