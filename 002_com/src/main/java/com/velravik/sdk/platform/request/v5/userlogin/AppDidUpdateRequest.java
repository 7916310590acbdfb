/*
 * Builds the "AppDidUpdate" request, sending the given app_did value in a body whose class and
 * field have package access rather than private.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppDidUpdateRequest extends V5BaseRequest {

    public AppDidUpdateRequest(int protocolVersion, String appDid) {
        super("AppDidUpdate", protocolVersion);
        this.body = new Body();
        this.body.app_did = appDid;
    }

    public Body body;

    class Body {
        String app_did;
    }
}
