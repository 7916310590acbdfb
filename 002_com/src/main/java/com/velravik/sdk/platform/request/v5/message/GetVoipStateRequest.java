/*
 * Builds a GetVideoCallState request for a device, optionally with a message id as well.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetVoipStateRequest extends V5BaseRequest {

   Body body;

    /**
     * This form leaves body.msg_id null.
     */
    public GetVoipStateRequest(int seq,String deviceid) {
        super("GetVideoCallState", seq);
        body = new Body();
        body.device_id = deviceid;
    }

    /**
     * Sends the same command and device id, plus the message id.
     */
    public GetVoipStateRequest(int seq,String deviceid,String msg_id) {
        super("GetVideoCallState", seq);
        body = new Body();
        body.device_id = deviceid;
        body.msg_id = msg_id;
    }

   class Body {
        String device_id;
        String msg_id;

    }


}
