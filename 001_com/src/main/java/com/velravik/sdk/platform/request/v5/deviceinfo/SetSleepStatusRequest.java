package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Sets the sleep (privacy) state of several devices at once.
 */
public class SetSleepStatusRequest extends V5BaseRequest {

    List<Body> body;

    public SetSleepStatusRequest(int requestId, List<Body> body) {
        super("SetSleepStatus", requestId);
        this.body = body;
    }

    public static class Body {
        public String device_id;
        public int online;
    }
}
