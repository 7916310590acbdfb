/*
 * Response listing ApLinkInfo results, tied to Dipv2GetAplinkSSIDInfoRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkSSIDInfoRequest;

import java.util.ArrayList;
import java.util.List;

public class Dipv2GetAplinkSSIDInfoResponse extends BaseResponse {
    /**
     * Both body and its results list are created up front, so body.results is non-null by default.
     */
    public Body body = new Body();

    @Override
    public Class<Dipv2GetAplinkSSIDInfoRequest> getRelateRequestClass() {
        return Dipv2GetAplinkSSIDInfoRequest.class;
    }

    public class Body {
        public List<ApLinkInfo> results = new ArrayList<>();
    }
}
