/*
 * Wraps the reply to a time-based notification delete. The constructor only passes the response to
 * the base class, and createBy is empty.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.DeleteDevNotifyMsgByTimeResponse;

public class DeleteDevNotifyMsgByTimeResult extends PlatformApiResult<DeleteDevNotifyMsgByTimeResponse> {
  public DeleteDevNotifyMsgByTimeResult(DeleteDevNotifyMsgByTimeResponse response) {
    super(response);
  }

  @Override
  public void createBy(DeleteDevNotifyMsgByTimeResponse response) {

  }
}
