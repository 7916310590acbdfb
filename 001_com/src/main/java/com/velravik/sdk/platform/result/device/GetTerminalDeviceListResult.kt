/*
 * Wraps a GetTerminalDeviceListResponse as a platform result and keeps it in the response field.
 */
package com.velravik.sdk.platform.result.device

import com.velravik.sdk.platform.base.PlatformApiResult
import com.velravik.sdk.platform.response.device.GetTerminalDeviceListResponse

class GetTerminalDeviceListResult(response: GetTerminalDeviceListResponse) : PlatformApiResult<GetTerminalDeviceListResponse>(response) {

    lateinit var response: GetTerminalDeviceListResponse

    /**
     * Assigns the lateinit field during construction, so it is set before any caller can read it.
     */
    init {
        createBy(response)
    }

    override fun createBy(response: GetTerminalDeviceListResponse) {
        this.response = response
    }

}
