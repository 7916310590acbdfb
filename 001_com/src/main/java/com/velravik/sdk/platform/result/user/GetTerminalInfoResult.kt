/*
 * Wraps a GetLoginTerminalResponse: the init block passes the constructor argument to createBy,
 * which stores it in the lateinit response property for callers.
 */
package com.velravik.sdk.platform.result.user

import com.velravik.sdk.platform.base.PlatformApiResult
import com.velravik.sdk.platform.response.v5.user.GetLoginTerminalResponse

class GetTerminalInfoResult(response: GetLoginTerminalResponse) : PlatformApiResult<GetLoginTerminalResponse>(response){

  lateinit var response : GetLoginTerminalResponse

  init {
    response.let { createBy(it) }
  }

  override fun createBy(response: GetLoginTerminalResponse) {
    this.response = response
  }
}
