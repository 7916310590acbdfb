package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the device's live pull URL of one stream type (the same watch_type the reply names).
 */
public class GetWatchUrlRequest extends V5BaseRequest {

    Body body = new Body();

    public GetWatchUrlRequest(int userId, String deviceId, String watchType) {
        super("GetWatchUrl", userId);
        body.device_id = deviceId;
        body.watch_type = watchType;
    }

    class Body {
        String device_id;
        String watch_type;
    }
}
