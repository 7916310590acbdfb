/*
 * Reply type with no fields of its own; its one method names ClearDeviceDataRequest as the
 * matching request type.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ClearDeviceDataRequest;

public class ClearDeviceDataResponse extends BaseResponse {
    @Override
    public Class<ClearDeviceDataRequest> getRelateRequestClass() {
        return ClearDeviceDataRequest.class;
    }
}
