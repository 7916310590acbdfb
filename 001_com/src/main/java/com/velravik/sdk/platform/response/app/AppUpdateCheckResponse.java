package com.velravik.sdk.platform.response.app;

import com.google.gson.JsonElement;
import com.velravik.sdk.platform.base.BaseResponse;

public class AppUpdateCheckResponse extends BaseResponse {

    public JsonElement body;
}
