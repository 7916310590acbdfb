/*
 * Sends the DismissDemolitionAlarm command for one device id, which the constructor holds in a new
 * Body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDemolitionAlarmRequest extends V5BaseRequest {
    Body body;
    public SetDemolitionAlarmRequest(int seq,String deviceid) {
        super("DismissDemolitionAlarm", seq);
        body = new Body();
        body.device_id = deviceid;
    }
    class Body {
        String device_id;
    }
}
