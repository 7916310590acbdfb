/*
 * Builds a "GetDeviceGalleryId" request that wraps a single device id in a one-element list.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceGalleryIdRequest extends V5BaseRequest {

    public class Body {
        public List<String> device_ids;

        private Body() {}
    }

    public GetDeviceGalleryIdRequest(int reqId, String deviceId) {
        super("GetDeviceGalleryId", reqId);
        // Replaces the Body made by the field initializer, which runs before this constructor
        // body.
        body = new Body();
        body.device_ids = new ArrayList<>();
        body.device_ids.add(deviceId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();
}
