package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets a device's face recognition status (HQfrsUpdateFaceRStatus), like
 * UpdateUserFaceFuncStatusRequestV5.
 */
public class UpdateFaceRequestStatusV5 extends V5BaseRequest {

    Body body = new Body();

    public UpdateFaceRequestStatusV5(int requestId, String deviceId, int status) {
        super("HQfrsUpdateFaceRStatus", requestId);
        body.device_id = deviceId;
        body.facer_status = status;
    }

    class Body {
        String device_id;
        int facer_status;
    }
}
