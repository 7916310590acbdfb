/*
 * Result wrapper for an error report that keeps no data of its own. createBy is empty, so all
 * state lives in PlatformApiResult.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ReportErrorMsgResponse;

public class ReportErrorMsgResult extends PlatformApiResult<ReportErrorMsgResponse> {

    public ReportErrorMsgResult(ReportErrorMsgResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ReportErrorMsgResponse response) {
    }
}
