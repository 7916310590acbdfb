/*
 * Builds a RemoveCloudVideo command for one device and a start-to-end time range.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class RemoveCloudVideoRequest extends V5BaseRequest {
    /**
     * The body is created by field initialisation, which runs right after the super call and
     * before the assignments below.
     */
    private Body body = new Body();

    public RemoveCloudVideoRequest(int seq, String deviceId, long startTime, long endTime) {
        super("RemoveCloudVideo", seq);
        body.device_id = deviceId;
        body.start_time = startTime;
        body.end_time = endTime;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        public String device_id;
        public long start_time;
        public long end_time;
    }
}
