/*
 * Exposes the data string from a device custom-data response through the public field data. The
 * field stays null when the response is null, and a non-null response needs a non-null body.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;

public class GetDeviceCustomDataResult extends PlatformApiResult<GetDeviceCustomDataResponse> {

    public String data;

    public GetDeviceCustomDataResult(GetDeviceCustomDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCustomDataResponse response) {
        if (response == null) {
            return;
        }
        data = response.body.data;
    }
}
