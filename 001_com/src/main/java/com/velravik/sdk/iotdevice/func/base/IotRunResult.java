/*
 * Base for typed results of a run-command response. Like the report-data base, it copies the
 * request id and response code. It also converts the raw command result to an IotCmdState once, at
 * construction. handle() hands the stored raw response to the subclass's fillData.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.base.ResultCode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public abstract class IotRunResult {

  private final IotRunCmdResult mResult;
  protected int mErrorCode;
  protected long mRequestId;

  private IotCmdState mCmdResult;

  protected String mCoreMsg;
  protected int mCount;

  public abstract void fillData(IotRunCmdResult response);

  public IotRunResult(IotRunCmdResult result){
    this.mRequestId = result.getRequestId();
    this.mErrorCode = result.getResponseCode();
    this.mCmdResult = IotCmdState.getIotCmdState(result.getCmdResult());
    mResult = result;
  }

  public long getRequestId() {
    return mRequestId;
  }

  public int getResponseCode() {
    return mErrorCode;
  }

  public IotCmdState getIotCmdState(){
    return mCmdResult;
  }

  public void handle(){
    fillData(mResult);
  }

  /**
   * Looks only at the response code; the command state is read separately through getIotCmdState.
   */
  public boolean success(){
    return ResultCode.resultOk(mErrorCode);
  }
}
