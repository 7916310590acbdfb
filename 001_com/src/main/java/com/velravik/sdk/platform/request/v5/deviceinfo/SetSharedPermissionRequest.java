package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSharedPermissionRequest extends V5BaseRequest {

    Body body = new Body();

    public SetSharedPermissionRequest(int userId, String peer_id, String device_id, String value3) {
        super("SetSharedPermission", userId);
        body.peer_id = peer_id;
        body.device_id = device_id;
        body.value3 = value3;
    }

    class Body {
        String peer_id;
        String device_id;
        String value3;
    }
}
