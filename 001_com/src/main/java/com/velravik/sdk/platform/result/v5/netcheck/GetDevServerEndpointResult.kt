/*
 * Copies servers from the response body during construction. If the response or its body is null,
 * servers stays unset and reading it throws UninitializedPropertyAccessException.
 */
package com.velravik.sdk.platform.result.v5.netcheck

import com.velravik.sdk.platform.base.PlatformApiResult
import com.velravik.sdk.platform.response.v5.netcheck.GetDevServerEndpointResponse

class GetDevServerEndpointResult (response : GetDevServerEndpointResponse) : PlatformApiResult<GetDevServerEndpointResponse>(response) {
  lateinit var servers : String

  init {
    createBy(response)
  }

  override fun createBy(response : GetDevServerEndpointResponse?) {
    response?.body?.let {
      servers = it.servers
    }
  }
}
