package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceWifiPassRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDeviceWifiPassRequest(int userId, List<String> deviceId, int osType, int category) {
        super("GetDeviceWifiPass", userId);
        body.device_id = deviceId;
        body.os_type = osType;
        body.category = category;
    }

    class Body {
        List<String> device_id;
        int os_type;
        int category;
    }
}
