/*
 * Response model for GetProductConfigRequest, holding a list of ProductConfig entries in body.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.device.extend.ProductConfig;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;

import java.util.List;

public class GetProductConfigResponse extends BaseResponse {
    public List<ProductConfig> body;

    @Override
    public String toString() {
        // Builds a JSON-like string by concatenation; body prints through List.toString, so each
        // entry appears as its own toString output.
        return "{\"body\":" + this.body + ",\"code\":" + this.code + ",\"count\":" + this.count + ",\"request_id\":" + this.request_id + "}";
    }

    @Override
    public Class<GetProductConfigRequest> getRelateRequestClass() {
        return GetProductConfigRequest.class;
    }
}
