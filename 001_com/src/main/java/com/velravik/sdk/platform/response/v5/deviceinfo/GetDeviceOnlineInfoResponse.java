/*
 * Response model for GetDeviceOnlineInfoRequest: body is a list of per-device entries, each giving
 * the device id, an online flag as an int and an offline_time long.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;

import java.util.List;

public class GetDeviceOnlineInfoResponse extends BaseResponse {
    public List<GetDeviceOnlineInfoResponse.Body> body;

    @Override
    public Class<GetDeviceOnlineInfoRequest> getRelateRequestClass() {
        return GetDeviceOnlineInfoRequest.class;
    }

    public class Body {
        public String device_id;
        public long offline_time;
        public int online;
    }
}
