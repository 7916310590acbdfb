/*
 * Wraps the response to reporting a third-party authorization code; the constructor only hands the
 * response to the base class, and createBy reads nothing from it.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ReportThirdAuthCodeResponse;

public class ReportThirdAuthCodeResult extends PlatformApiResult<ReportThirdAuthCodeResponse> {

    public ReportThirdAuthCodeResult(ReportThirdAuthCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(ReportThirdAuthCodeResponse response) {

    }
}
