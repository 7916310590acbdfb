/*
 * Builds a "HubSubDeviceList" request for the sub-devices of one hub.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSubDeviceListRequest extends V5BaseRequest {
    public GetSubDeviceListRequest(int reqId,String hubId){
        // Besides the name and reqId, passes 1 and 65535 to the V5BaseRequest constructor.
        super("HubSubDeviceList", reqId, 1, 65535);
        body=new Body();
        body.hub_id = hubId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        String hub_id;
    }

    public Body body;
}
