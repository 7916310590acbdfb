/*
 * Wraps a splash-ad platform-ID response in the platform result type. createBy runs from init but
 * has an empty body, so nothing is derived from the response.
 */
package com.velravik.sdk.platform.result.v5.client

import com.velravik.sdk.platform.base.PlatformApiResult
import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse

class GetSplashAdPltIDResult(val response: GetSplashAdPltIDResponse) : PlatformApiResult<GetSplashAdPltIDResponse?>(response) {
    override fun createBy(response: GetSplashAdPltIDResponse?) {
    }

    init {
        createBy(response)
    }
}
