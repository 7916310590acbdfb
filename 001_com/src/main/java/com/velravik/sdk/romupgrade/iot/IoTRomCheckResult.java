package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class IoTRomCheckResult extends PlatformApiResult<IoTRomCheckResponse> {

    public IoTRomCheckResult(IoTRomCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(IoTRomCheckResponse response) {
    }
}
