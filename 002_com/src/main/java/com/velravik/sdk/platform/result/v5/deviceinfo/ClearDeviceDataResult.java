/*
 * Wraps the response to a clear-device-data request; the constructor only hands it to the base
 * class, and createBy extracts nothing.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ClearDeviceDataResponse;

public class ClearDeviceDataResult extends PlatformApiResult<ClearDeviceDataResponse> {

    public ClearDeviceDataResult(ClearDeviceDataResponse response) {
        super(response);

    }

    @Override
    public void createBy(ClearDeviceDataResponse response) {
    }
}
