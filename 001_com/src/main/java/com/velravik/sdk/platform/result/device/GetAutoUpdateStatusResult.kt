/*
 * Copies the response body's status into status, leaving -1 when the response or its body is null.
 */
package com.velravik.sdk.platform.result.device

import com.velravik.sdk.platform.base.PlatformApiResult
import com.velravik.sdk.platform.response.device.GetAutoUpdateStatusResponse

class GetAutoUpdateStatusResult(response: GetAutoUpdateStatusResponse) : PlatformApiResult<GetAutoUpdateStatusResponse>(response) {

  override fun createBy(response: GetAutoUpdateStatusResponse?) {
    if (response != null) {
      val body = response.body
      if (body != null) {
        status = body!!.status
      }
    }
  }

  var status = -1

  /**
   * Placed after status so its -1 default is set before createBy fills it.
   */
  init {
    createBy(response)
  }
}
