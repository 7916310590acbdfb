/*
 * Builds the HQfrsUpdateFaceRStatus request for a device. The FaceFuncStatus is turned into its
 * int via getValue, so a null status throws NullPointerException in the constructor.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;

public class UpdateUserFaceFuncStatusRequestV5 extends V5BaseRequest {

    public Body body;
    public UpdateUserFaceFuncStatusRequestV5(int seq, String device_id, FaceFuncStatus faceFuncStatus){
        super("HQfrsUpdateFaceRStatus",seq);
        body = new Body();
        body.device_id = device_id;
        body.facer_status = faceFuncStatus.getValue();
    }

    public class Body {
        String device_id;
        int facer_status;
    }

    @Override
    public boolean verifyParameters() {
        // No check is made on the device id.
        return true;
    }
}
