/*
 * Builds an IsCloudServicePaused command for one device id and channel number with the given
 * sequence number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * IsCloudServicePaused request.
 */
public class IsCloudServicePausedRequest extends V3BaseRequest {
    public Body body;

    public IsCloudServicePausedRequest(int seq, String deviceId, int channel) {
        super("IsCloudServicePaused", seq);
        body = new Body();
        body.device_id = deviceId;
        body.chan_no = channel;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Body is a non-static inner class, so each instance holds a reference to its enclosing
     * request.
     */
    class Body {
        public String device_id;
        public int chan_no;
    }
}
