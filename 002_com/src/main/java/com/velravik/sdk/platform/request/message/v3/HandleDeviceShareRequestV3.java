/*
 * Builds a "HandleUserDeviceShare" request that tells the service how to act on one device-share
 * message, identified by device id and message id. The HandleShareType action is turned into its
 * numeric code.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;

public class HandleDeviceShareRequestV3 extends V3BaseRequest {

    public Body body;

    public HandleDeviceShareRequestV3(int seqNum, String deviceId, String msgId, HandleShareType action) {
        super("HandleUserDeviceShare", seqNum);
        body = new Body();
        body.device_id = deviceId;
        // action is dereferenced here, so a null HandleShareType throws NullPointerException while
        // the request is being built.
        body.action = action.getNum();
        body.msg_id = msgId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }


    public class Body {
        public String device_id;
        public int action;
        public String msg_id;
    }
}
