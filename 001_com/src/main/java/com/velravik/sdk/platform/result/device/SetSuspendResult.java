package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;

/**
 * The answer to SetSuspend carries only the response code.
 */
public class SetSuspendResult extends PlatformApiResult<SetSuspendResponse> {

    public SetSuspendResult(SetSuspendResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetSuspendResponse response) {
    }
}
