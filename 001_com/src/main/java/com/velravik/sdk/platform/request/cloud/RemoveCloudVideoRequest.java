/*
 * Builds the RemoveCloudVideo command for one device and a time span given by start and end times.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class RemoveCloudVideoRequest extends V5BaseRequest {
    private Body body;

    public RemoveCloudVideoRequest(int seq,String deviceId, long startTime, long endTime) {
        super("RemoveCloudVideo", seq);
        body=new Body();
        body.device_id=deviceId;
        body.start_time=startTime;
        body.end_time=endTime;

    }

    /**
     * Always passes, and the span is not checked, so an end before the start is sent as is.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public long start_time;
        public long end_time;

    }
}
