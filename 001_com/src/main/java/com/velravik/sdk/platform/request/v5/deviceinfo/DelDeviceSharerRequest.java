/*
 * Builds a DelDeviceSharer request naming one user; the body's phone_code is fixed at "86" and
 * cannot be changed through the constructor.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDeviceSharerRequest extends V5BaseRequest {

    Body body;

    public DelDeviceSharerRequest(int clientType, String user_name) {
        super("DelDeviceSharer", clientType);
        body = new Body();
        body.user_name = user_name;
    }

    public class Body {
        String phone_code = "86";
        String user_name;
    }
}
