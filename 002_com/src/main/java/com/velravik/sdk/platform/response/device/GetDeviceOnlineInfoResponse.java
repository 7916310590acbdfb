/*
 * Response to GetDeviceOnlineInoRequest, with a list of per-device entries holding the device id
 * and an online value.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;

import java.util.List;

public class GetDeviceOnlineInfoResponse extends BaseResponse {

    public List<GetDeviceOnlineInfo> body;

    @Override
    public Class<GetDeviceOnlineInoRequest> getRelateRequestClass() {
        return GetDeviceOnlineInoRequest.class;
    }

    public class GetDeviceOnlineInfo {
        public String device_id;
        public int online;
        /**
         * Private with no accessor in this class, so only code within this file can read it.
         */
        private long offline_time;
    }
}
