package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;

import java.util.List;

public class GetRegionCodesResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetRegionCodesRequest> getRelateRequestClass() {
        return GetRegionCodesRequest.class;
    }

    /**
     * One region; the fields are matched to JSON keys by their names.
     */
    public class Body {
        public String region_name;
        public String region_code;
        public String flag_url;
        public String phone_code;
        public int is_default;
    }
}
