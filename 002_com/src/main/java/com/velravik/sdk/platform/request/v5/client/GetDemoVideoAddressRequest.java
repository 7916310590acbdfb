/*
 * Builds a "GetDemoVideoAddress" request that carries one integer video type. It extends
 * BaseRequest directly, not V5BaseRequest like the other requests in this package.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDemoVideoAddressRequest extends BaseRequest {

    Body body;

    public GetDemoVideoAddressRequest(int serNum, int video_type) {
        super("GetDemoVideoAddress", serNum);
        body = new Body();
        body.video_type = video_type;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {

        int video_type;

    }

}
