/*
 * Builds a GetDevMsgTimelineInfo command for one device, a push message type and a start-to-end
 * time; it uses the inherited verifyParameters.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class UserDeviceClipsListRequest extends V5BaseRequest {
    private Body body = new Body();

    public UserDeviceClipsListRequest(int seq, String deviceId, PushMsgType msgType,
                                      long startTime, long endTime) {
        // Fixed values 65536 and 1 fill the positions where other requests pass initiator and
        // appId.
        super("GetDevMsgTimelineInfo", seq, 65536, 1);
        body.device_id = deviceId;
        body.start_time = startTime;
        body.end_time = endTime;
        body.msg_type = msgType.getNum();
    }

    class Body {
        String device_id;
        long start_time;
        long end_time;
        int msg_type;
    }
}
