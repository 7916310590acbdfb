package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.plugin.PluginFeature;
import com.velravik.sdk.platform.response.v5.client.GetFunConfigResponse;

import java.util.List;

public class GetFunConfigResult extends PlatformApiResult<GetFunConfigResponse> {

    private List<PluginFeature> pluginFeatures;

    public GetFunConfigResult(GetFunConfigResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetFunConfigResponse response) {
        if (response.body != null) {
            pluginFeatures = response.body.features;
        }
    }

    public List<PluginFeature> getPluginFeatures() {
        return pluginFeatures;
    }
}
