/*
 * Builds a GetDevMsgTimeList command carrying a device id, a push message type number, and start
 * and end times; it relies on the verifyParameters inherited from V5BaseRequest.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgTimeListRequest extends V5BaseRequest {

    public Body body;

    public GetDevMsgTimeListRequest(int seq, String device_id, PushMsgType msg_type,
                                    long start_time, long end_time) {
        super("GetDevMsgTimeList", seq);
        body = new Body();
        body.device_id = device_id;
        // Only the enum's number goes into the body; a null msg_type throws NullPointerException,
        // and both times are stored without conversion.
        body.msg_type = msg_type.getNum();
        body.start_time = start_time;
        body.end_time = end_time;
    }

    private class Body {
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
    }
}
