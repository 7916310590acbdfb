/*
 * Builds a GetDanaServiceList command that carries the caller's initiator and appId to
 * V3BaseRequest and sends the service type as its number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class GetDanaServicesListRequest extends V3BaseRequest {
    public Body body;

    public GetDanaServicesListRequest(int seq, ServiceType serviceType, int initiator, int appId) {
        super("GetDanaServiceList", seq, initiator, appId);
        body = new Body();
        // A null serviceType throws NullPointerException here.
        body.service_type = serviceType.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int service_type;
    }
}
