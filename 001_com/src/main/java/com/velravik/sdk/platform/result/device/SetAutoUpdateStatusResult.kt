/*
 * Wraps a plain BaseResponse as a platform result and keeps it in the response field.
 */
package com.velravik.sdk.platform.result.device

import com.velravik.sdk.platform.base.BaseResponse
import com.velravik.sdk.platform.base.PlatformApiResult

class SetAutoUpdateStatusResult(response: BaseResponse) : PlatformApiResult<BaseResponse>(response) {

    lateinit var response: BaseResponse

    /**
     * Runs createBy during construction so the lateinit field is set.
     */
    init {
        createBy(response)
    }

    override fun createBy(response: BaseResponse) {
        this.response = response
    }

}
