/*
 * Response model for GetFunConfigRequest, whose body wraps the list of PluginFeature entries one
 * level down inside a static Body class.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.plugin.PluginFeature;
import com.velravik.sdk.platform.request.v5.client.GetFunConfigRequest;

import java.util.List;

public class GetFunConfigResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<PluginFeature> features;
    }

    @Override
    public Class<GetFunConfigRequest> getRelateRequestClass() {
        return GetFunConfigRequest.class;
    }

}
