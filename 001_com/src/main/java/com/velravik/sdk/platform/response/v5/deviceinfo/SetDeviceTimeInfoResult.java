/*
 * Wraps a SetDeviceTimeInfoResponse and returns it unchanged from getResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDeviceTimeInfoResult extends PlatformApiResult<SetDeviceTimeInfoResponse> {
    protected SetDeviceTimeInfoResponse mResponse;

    public SetDeviceTimeInfoResult(SetDeviceTimeInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceTimeInfoResponse mResponse) {
        // this. is required because the parameter shares the field's name; without it the field
        // would never be set.
        this.mResponse = mResponse;
    }

    public SetDeviceTimeInfoResponse getResponse() {
        return mResponse;
    }
}
