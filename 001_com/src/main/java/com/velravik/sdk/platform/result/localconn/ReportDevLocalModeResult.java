/*
 * Wraps the reply to a local mode report; createBy reads nothing, so the result has no fields of
 * its own.
 */
package com.velravik.sdk.platform.result.localconn;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.localconn.ReportDevLocalModeResponse;

public class ReportDevLocalModeResult extends PlatformApiResult<ReportDevLocalModeResponse> {

  public ReportDevLocalModeResult(ReportDevLocalModeResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(ReportDevLocalModeResponse response) {

  }
}
