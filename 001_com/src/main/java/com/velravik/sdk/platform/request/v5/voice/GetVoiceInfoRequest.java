/*
 * Builds a GetVoiceInfo request whose body holds the one device id passed in. Body is a static
 * nested class, so it can be built on its own.
 */
package com.velravik.sdk.platform.request.v5.voice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetVoiceInfoRequest extends V5BaseRequest {
    Body body;

    public GetVoiceInfoRequest(String deviceId) {
        super("GetVoiceInfo");
        body = new Body(deviceId);
    }

    public static class Body {
        String device_id;

        public Body(String deviceId) {
            device_id = deviceId;
        }
    }
}
