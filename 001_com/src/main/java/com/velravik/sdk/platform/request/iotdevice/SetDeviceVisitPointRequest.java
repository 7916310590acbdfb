package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public class SetDeviceVisitPointRequest extends V5BaseRequest {

    Body body = new Body();

    public SetDeviceVisitPointRequest(int requestId, String deviceId, List<VisitPoint> visitPoints) {
        super("SetDeviceVisitPoint", requestId);
        body.device_id = deviceId;
        body.visit_points = visitPoints;
    }

    class Body {
        String device_id;
        List<VisitPoint> visit_points;
    }
}
