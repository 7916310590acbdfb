package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;

import java.util.List;

public class GetCurrentRegionCodeResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetCurrentRegionCodeRequest> getRelateRequestClass() {
        return GetCurrentRegionCodeRequest.class;
    }

    /**
     * The region the cloud places the phone in; the fields are matched to JSON keys by their names.
     */
    public class Body {
        public String region_code;
        public String phone_code;
    }
}
