package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetSharedPermissionRequest extends V5BaseRequest {

    Body body = new Body();

    public GetSharedPermissionRequest(int userId, int value1, List<String> deviceId) {
        super("GetSharedPermission", userId);
        body.value1 = value1;
        body.device_id = deviceId;
    }

    class Body {
        int value1;
        List<String> device_id;
    }
}
