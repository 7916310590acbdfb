/*
 * Builds a "GetMsgPushSwitch" request whose body holds a single device id; the sequence number
 * goes to the base request.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetMsgPushSwitchRequest extends BaseRequest {

    GetMsgPushSwitchRequest.Body body;

    public GetMsgPushSwitchRequest(int reqSeq, String device_id) {
        super("GetMsgPushSwitch",reqSeq);
        body = this.new Body();
        body.device_id = device_id;
    }

    @Override
    public boolean verifyParameters() {
        // Always accepts, even when device_id is null.
        return true;
    }

    public class Body {
        String device_id;
    }
}
