/*
 * Builds a SetDeviceVisitPointV2 request for one device, putting its id and visit points in a body
 * serialized as device_id and visit_point.
 */
package com.velravik.sdk.platform.request.iotdevice

import com.velravik.sdk.platform.base.BaseRequest
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import com.google.gson.annotations.SerializedName

class SetDeviceVisitPointRequestV2(
        requestId: Int,
        deviceId: String,
        visitPoints: List<VisitPointV2>
) : BaseRequest("SetDeviceVisitPointV2", requestId) {

    val body: Body = Body(deviceId, visitPoints)

    /**
     * Always reports valid, so an empty list is sent unchanged.
     */
    override fun verifyParameters(): Boolean = true

    class Body(
            @SerializedName("device_id")
            val deviceId: String,
            @SerializedName("visit_point")
            val visitPoints: List<VisitPointV2>
    )

}
