/*
 * Builds a GetStatisticalCloudInfo command carrying a service type number, with initiator and
 * appId passed to V3BaseRequest.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class GetStatisticalCloudInfoRequest extends V3BaseRequest {
    public Body body;

    public GetStatisticalCloudInfoRequest(int seq, ServiceType service_type, int initiator, int appId) {
        super("GetStatisticalCloudInfo", seq, initiator, appId);
        this.body = new Body();
        // Only getNum() of the enum is kept; a null service_type throws NullPointerException.
        this.body.service_type = service_type.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int service_type;
    }
}
