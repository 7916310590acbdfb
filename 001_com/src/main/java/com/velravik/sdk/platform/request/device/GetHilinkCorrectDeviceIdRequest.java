/*
 * Builds a request named "HilinkCorrectDeviceId" that carries the caller's list of phantom device
 * ids.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetHilinkCorrectDeviceIdRequest extends V5BaseRequest {

    public class Body {
        public List<String> phantom_device_ids;

        private Body() {}
    }

    public Body body = new Body();

    public GetHilinkCorrectDeviceIdRequest(int reqId, List<String> phantomDeviceIds) {
        super("HilinkCorrectDeviceId",reqId);
        // The field initializer has already made a Body; this one replaces it before the ids are
        // set.
        body = new Body();
        body.phantom_device_ids = phantomDeviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
