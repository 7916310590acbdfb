package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetHilinkCorrectDeviceIdResponse extends BaseResponse {

    public List<DeviceIdPair> body;

    public static class DeviceIdPair {
        public String phantom_device_id;
        public String device_id;
    }
}
