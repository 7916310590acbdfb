package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceVisitPointResponse;

public class SetDeviceVisitPointResult extends PlatformApiResult<SetDeviceVisitPointResponse> {

    public SetDeviceVisitPointResult(SetDeviceVisitPointResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDeviceVisitPointResponse response) {
    }
}
