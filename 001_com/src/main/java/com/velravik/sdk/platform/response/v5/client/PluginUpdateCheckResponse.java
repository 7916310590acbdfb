package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.base.BaseResponse;

public class PluginUpdateCheckResponse extends BaseResponse {
    public UpdateInfo body;
}
