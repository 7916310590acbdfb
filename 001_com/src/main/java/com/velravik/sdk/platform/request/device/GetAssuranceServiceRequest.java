/*
 * Builds a "GetAssuranceService" request for one device guid.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;

public class GetAssuranceServiceRequest extends V5BaseRequest {

    public class Body {
        String device_guid;
    }

    Body body;
    /**
     * Sits on the request itself, outside Body, and is set to the ANDROID app type number when the
     * object is created.
     */
    int app_type = AppType.ANDROID.getNum();

    public GetAssuranceServiceRequest(int reqId, String deviceGuid) {
        super("GetAssuranceService", reqId);
        body = new Body();
        body.device_guid = deviceGuid;
    }
}
