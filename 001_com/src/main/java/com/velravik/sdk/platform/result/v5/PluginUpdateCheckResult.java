package com.velravik.sdk.platform.result.v5;

import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.PluginUpdateCheckResponse;

public class PluginUpdateCheckResult extends PlatformApiResult<PluginUpdateCheckResponse> {

    private UpdateInfo pluginUpdateInfo;

    public PluginUpdateCheckResult(PluginUpdateCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(PluginUpdateCheckResponse response) {
        pluginUpdateInfo = response.body;
    }

    public UpdateInfo getPluginUpdateInfo() {
        return pluginUpdateInfo;
    }
}
