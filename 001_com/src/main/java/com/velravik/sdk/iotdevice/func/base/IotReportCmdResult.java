/*
 * Base for typed results built from a device report-data response. The constructor copies the
 * request id and response code, and handle() later passes the stored raw response to the
 * subclass's fillData. success() tests the copied code with ResultCode.resultOk.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.base.ResultCode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public abstract class IotReportCmdResult {

  private final GetDeviceReportDataResult mResult;
  protected int mErrorCode;
  protected long mRequestId;

  protected String mCoreMsg;
  protected int mCount;

  public abstract void fillData(GetDeviceReportDataResult response);

  /**
   * result must be non-null, since it is dereferenced here.
   */
  public IotReportCmdResult(GetDeviceReportDataResult result){
    this.mRequestId = result.getRequestId();
    this.mErrorCode = result.getResponseCode();
    mResult = result;
  }

  public long getRequestId() {
    return mRequestId;
  }

  public int getResponseCode() {
    return mErrorCode;
  }

  public void handle(){
    fillData(mResult);
  }

  public boolean success(){
    return ResultCode.resultOk(mErrorCode);
  }
}
