/*
 * Builds a SetAutoUpdateStatus request that sends a device id and an integer status under keys
 * device_id and status.
 */
package com.velravik.sdk.platform.request.device

import com.velravik.sdk.platform.base.BaseRequest
import com.google.gson.annotations.SerializedName

class SetAutoUpdateStatusRequest(requestId: Int, deviceId: String, status: Int) : BaseRequest("SetAutoUpdateStatus", requestId) {

    val body = Body(deviceId, status)

    /**
     * Always reports valid; status is not range-checked.
     */
    override fun verifyParameters() = true

    class Body(@SerializedName("device_id") val deviceId: String,
               @SerializedName("status") val status: Int)
}
