package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Tells the platform how the user answered a doorbell unlock request (refuse, unlock or ignore)
 * for one push message of the device.
 */
public class ReportDoorBellStateRequest extends V5BaseRequest {

    private Body body;

    public ReportDoorBellStateRequest(int seq, int channel, String deviceId, String msgId, String userId, int action) {
        super("ReportDoorBellState", seq);
        body = new Body();
        body.channel = channel;
        body.device_id = deviceId;
        body.msg_id = msgId;
        body.user_id = userId;
        body.action = action;
    }

    public class Body {
        int channel;
        String device_id;
        String msg_id;
        String user_id;
        int action;
    }
}
