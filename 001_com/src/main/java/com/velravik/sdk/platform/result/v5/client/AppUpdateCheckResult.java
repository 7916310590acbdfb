/*
 * Keeps the update-check response body as a public UpdateInfo. createBy assigns it directly, and
 * this constructor passes the response to super without calling createBy.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;

public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {

    public AppUpdateCheckResult(AppUpdateCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(AppUpdateCheckResponse response) {
        // Requires a non-null response, though the body itself may be null.
        body = response.body;
    }

    public UpdateInfo body;
}
