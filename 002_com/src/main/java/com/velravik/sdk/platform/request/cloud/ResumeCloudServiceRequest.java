/*
 * Builds a ResumeCloudService command for one device id and channel number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * ResumeCloudService request.
 */
public class ResumeCloudServiceRequest extends V5BaseRequest {
    /**
     * Field initialisation creates the body after the super call and before the constructor fills
     * it in.
     */
    private Body body = new Body();

    public ResumeCloudServiceRequest(int seq, String deviceId, int channel) {
        super("ResumeCloudService", seq);
        body.device_id = deviceId;
        body.chan_no = channel;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        public String device_id;
        public int chan_no;
    }
}
