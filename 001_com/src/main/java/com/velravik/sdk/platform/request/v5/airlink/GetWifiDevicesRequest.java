/*
 * Builds the GetDevices request with a user name and check code, and adds the inherited app_did as
 * the body's id.
 */
package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetWifiDevicesRequest extends V5BaseRequest {
    private Body body = new Body();

    public GetWifiDevicesRequest(int seq, String user_name, String check_code) {
        super("GetDevices", seq);
        body.check_code = check_code;
        body.user_name = user_name;
        // Read after the base constructor has run, as in the Serial request.
        body.id = app_did;
    }

    public class Body {
        String user_name;
        String check_code;
        String id;
    }
}
