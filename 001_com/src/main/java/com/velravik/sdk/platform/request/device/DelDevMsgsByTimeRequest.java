/*
 * Builds a "DelDevMsgsByTime" request on BaseRequest rather than V5BaseRequest, passing the
 * caller's reqId; the Body holds the device id, a start and end time, and a limit.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.BaseRequest;

public class DelDevMsgsByTimeRequest extends BaseRequest {

    Body body;

    public DelDevMsgsByTimeRequest(int reqId, String device_id, int start_time, int end_time, int limit) {
        super("DelDevMsgsByTime",reqId);
        body = new Body();
        body.device_id = device_id;
        body.start_time = start_time;
        body.end_time = end_time;
        body.limit = limit;
    }

    public static final class Body {
        public String device_id;
        public int start_time;
        public int end_time;
        public int limit;
    }

    @Override
    public boolean verifyParameters() {
        // Any values are accepted; a start_time after end_time is not rejected here.
        return true;
    }
}
