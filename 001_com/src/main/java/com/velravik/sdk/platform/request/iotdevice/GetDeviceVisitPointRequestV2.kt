/*
 * Builds a GetDeviceVisitPointV2 request whose body carries one device id under key device_id.
 */
package com.velravik.sdk.platform.request.iotdevice

import com.velravik.sdk.platform.base.BaseRequest
import com.google.gson.annotations.SerializedName

class GetDeviceVisitPointRequestV2(requestId: Int, deviceId: String) : BaseRequest("GetDeviceVisitPointV2", requestId) {

    val body = Body(deviceId)

    /**
     * Always true, so the device id is never checked.
     */
    override fun verifyParameters() = true

    class Body(@SerializedName("device_id") val deviceId: String)
}
