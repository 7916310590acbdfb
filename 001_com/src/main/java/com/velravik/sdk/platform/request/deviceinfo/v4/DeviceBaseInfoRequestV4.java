/*
 * Builds the DeviceInfo request for a list of device ids; unlike DeviceCheckIsAdded, it passes no
 * paging values.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class DeviceBaseInfoRequestV4 extends V4BaseRequest {

    private Body body = new Body();

    public DeviceBaseInfoRequestV4(int seq, List<String> device_ids) {
        super("DeviceInfo", seq);
        // The caller's list is stored as it is, not copied, so later edits to that list change
        // this body.
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        // Rejects a null or empty id list.
        return body.device_ids != null && !body.device_ids.isEmpty();
    }

    public class Body {

        List<String> device_ids;
    }
}
