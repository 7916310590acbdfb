/*
 * Builds a GetAutoUpdateStatus request whose body holds only the device id under key device_id.
 */
package com.velravik.sdk.platform.request.device

import com.velravik.sdk.platform.base.BaseRequest
import com.google.gson.annotations.SerializedName

class GetAutoUpdateStatusRequest(requestId: Int, deviceId: String) : BaseRequest("GetAutoUpdateStatus", requestId) {

    val body = Body(deviceId)

    /**
     * Always reports valid, without inspecting the device id.
     */
    override fun verifyParameters() = true

    class Body(@SerializedName("device_id") val deviceId: String)
}
