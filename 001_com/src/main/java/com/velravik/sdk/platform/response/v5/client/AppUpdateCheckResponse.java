/*
 * Response model for the app update check: its body holds an UpdateInfo and it names
 * AppUpdateCheckRequest as the request it answers.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;

public class AppUpdateCheckResponse extends BaseResponse{
    public UpdateInfo body;

    @Override
    public Class<AppUpdateCheckRequest> getRelateRequestClass() {
        return AppUpdateCheckRequest.class;
    }
}
