/*
 * Builds a "PlugGetDeviceSharePermission" request whose Body holds only the id of the device whose
 * share permissions are read.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class PlugGetDeviceSharePermissionRequest extends V5BaseRequest {

    public PlugGetDeviceSharePermissionRequest(int reqId, String deviceId) {
        super("PlugGetDeviceSharePermission", reqId);
        body = new Body();
        body.device_id = deviceId;
    }

    public class Body {
        public String device_id;

        private Body() {}
    }

    public Body body;

}
