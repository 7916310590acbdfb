/*
 * Builds a GetDemolitionAlarm request whose only payload is the device id, which the constructor
 * places in a new Body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDemolitionAlarmRequest extends V5BaseRequest {
    Body body;

    public GetDemolitionAlarmRequest(int seq,String deviceid) {
       super("GetDemolitionAlarm", seq);
        body = new Body();
        body.device_id = deviceid;
    }

    class Body {
       String device_id;
     }

}
