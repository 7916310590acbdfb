package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadDevicePositionSnapRequest extends V5BaseRequest {

    Body body = new Body();

    public UploadDevicePositionSnapRequest(int requestId, String deviceId, String positionId, String snapTime, String snapUrl) {
        super("UploadDevicePositionSnap", requestId);
        body.device_id = deviceId;
        body.position_id = positionId;
        body.snap_time = snapTime;
        body.snap_url = snapUrl;
    }

    class Body {
        String device_id;
        String position_id;
        String snap_time;
        String snap_url;
    }
}
