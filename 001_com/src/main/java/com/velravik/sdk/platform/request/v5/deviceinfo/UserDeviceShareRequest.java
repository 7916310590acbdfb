/*
 * Builds a UserDeviceShare request from a list of Share entries, each naming a device, a user and
 * an action code.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UserDeviceShareRequest extends V5BaseRequest {
    Body body;

    public UserDeviceShareRequest(int clientType, List<Share> shares) {
        super("UserDeviceShare", clientType);
        body = new Body();
        body.shares = shares;
    }

    public class Body {
        List<Share> shares;
    }

    /**
     * Static with public fields, so callers build entries without a request instance.
     */
    public static class Share {
        public String device_id;
        public String user_name;
        public int action;
    }
}
