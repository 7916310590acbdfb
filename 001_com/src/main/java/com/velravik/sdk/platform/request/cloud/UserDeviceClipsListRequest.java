/*
 * Builds the GetDevMsgTimelineInfo command for one device, message type and time span. Two extra
 * fixed values go to the base constructor alongside the sequence number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class UserDeviceClipsListRequest extends V5BaseRequest {
    private Body body;


    public UserDeviceClipsListRequest(int seq, String deviceId, PushMsgType msgType, long startTime,
                                      long endTime) {
        super("GetDevMsgTimelineInfo", seq,0x00010000,1);
        body = new Body();
        body.device_id = deviceId;
        body.start_time = startTime;
        body.end_time = endTime;
        // Sends the type's number rather than the enum itself, and a null msgType throws here.
        body.msg_type = msgType.getNum();
    }

    public class Body {
        String device_id;
        long start_time;
        long end_time;
        int msg_type;

    }
}
