/*
 * Response holding one DeviceIsAddedInfo per checked device, tied to DeviceCheckIsAddedRequest
 * through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.DeviceCheckIsAddedRequest;

import java.util.ArrayList;
import java.util.List;

public class DeviceCheckIsAddedResponse extends BaseResponse {
    /**
     * Starts as an empty list, so callers can iterate before anything is added.
     */
    public List<DeviceIsAddedInfo> body = new ArrayList<>();

    @Override
    public Class<DeviceCheckIsAddedRequest> getRelateRequestClass() {
        return DeviceCheckIsAddedRequest.class;
    }
}
