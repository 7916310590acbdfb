/*
 * Builds a "GetProductConfig" request for a list of device ids, held in a Body that is created at
 * field initialization and filled by the constructor.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetProductConfigRequest extends V5BaseRequest {

    public class Body{
        List<String> device_ids;
    }

    private Body body=new Body();

    public GetProductConfigRequest(int reqId,List<String> deviceIds){
        super("GetProductConfig",reqId);
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
