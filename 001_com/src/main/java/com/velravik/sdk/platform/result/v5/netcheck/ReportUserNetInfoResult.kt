/*
 * Keeps the BaseResponse as a property; createBy, run once from init, only logs the response and
 * extracts no fields from it.
 */
package com.velravik.sdk.platform.result.v5.netcheck

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.base.BaseResponse
import com.velravik.sdk.platform.base.PlatformApiResult

class ReportUserNetInfoResult (val response : BaseResponse) : PlatformApiResult<BaseResponse>(response) {
  init {
    createBy(response)
  }

  override fun createBy(response : BaseResponse?) {
    Log.i("ReportUserNetInfoResult", "createBy response=$response")
  }
}
