/*
 * Carries one page of device message creation timestamps plus the paging state returned with them.
 * createBy copies the timestamps, the end flag and the next window bounds straight from the
 * response body.
 */
package com.velravik.sdk.platform.result.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.GetDevMsgTimeListResponse;

public class GetDevMsgTimeListResult extends PlatformApiResult<GetDevMsgTimeListResponse> {

  private long[] create_times;//消息创建时间戳

  private boolean isPullOver;// true:已拉取完毕 false:请用next_end_time,next_start_time,进行下一次拉取
  private long next_end_time;
  private long next_start_time;

  public boolean isPullOver() {
    return isPullOver;
  }

  public long getNext_end_time() {
    return next_end_time;
  }

  public long getNext_start_time() {
    return next_start_time;
  }

  public GetDevMsgTimeListResult(GetDevMsgTimeListResponse response) {
    super(response);
  }

  @Override
  public void createBy(GetDevMsgTimeListResponse response) {
    if (response != null) {
      create_times = response.body.create_times;
      // Only an is_over of exactly 1 counts as finished; 0 or any other value reports that more
      // data remains.
      isPullOver = response.body.is_over==1;
      next_end_time = response.body.next_end_time;
      next_start_time = response.body.next_start_time;
    }
  }

  /**
   * Returns the array held from the response rather than a copy, and null if createBy has not
   * stored a response.
   */
  public long[] getCreate_times(){
    return create_times;
  }

}
