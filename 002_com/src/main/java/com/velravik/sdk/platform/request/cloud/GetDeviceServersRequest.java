/*
 * Builds a GetDeviceServers command from a list of device ids.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceServersRequest extends V3BaseRequest {
    public Body body;

    public GetDeviceServersRequest(int seq, List<String> device_ids) {
        super("GetDeviceServers", seq);
        body = new Body();
        // The ids are copied into a fresh ArrayList, so later edits to the caller's list do not
        // reach the body; a null list throws NullPointerException.
        body.device_ids = new ArrayList<>();
        for (String it : device_ids) {
            body.device_ids.add(it);
        }
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public List<String> device_ids;
    }
}
