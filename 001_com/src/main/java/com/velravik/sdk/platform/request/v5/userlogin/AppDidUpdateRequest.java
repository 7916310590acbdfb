/*
 * Builds an AppDidUpdate request for a given api number, with a body that carries only the app_did
 * string passed to the constructor.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * @Description: AppDidUpdate请求
 */

public class AppDidUpdateRequest extends V5BaseRequest{

    public class Body {
        String app_did;//APP标识
    }

    public Body body;

    public AppDidUpdateRequest(int api, String app_did) {
        super("AppDidUpdate",api);
        body = new Body();
        body.app_did = app_did;
    }

}
