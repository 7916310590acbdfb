/*
 * Builds a UserOrderCloudList command for a time range, passing initiator and appId to
 * V3BaseRequest.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * The type Get user order cloud list request.
 */
public class GetUserOrderCloudListRequest extends V3BaseRequest {


    public Body body;

    public GetUserOrderCloudListRequest(int seq, int initiator,int appId,long startTime,long endTime) {
        super("UserOrderCloudList", seq,initiator,appId);
        this.body = new Body();
        // Millisecond inputs become whole seconds by integer division before the int cast, so
        // 90500 becomes 90 and the fraction is dropped.
        this.body.start_time = (int) (startTime/1000);
        this.body.end_time = (int) (endTime/1000);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public int start_time;
        public int end_time;
    }
}
