/*
 * Builds a ReportLocalErrorMsg request that wraps one device id and its alert messages in a Body.
 */
package com.velravik.sdk.platform.request.cloud

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class ReportLocalErrorMsgRequest(requestId : Int, deviceId: String, msgs: List<Msg>)
    : V5BaseRequest("ReportLocalErrorMsg", requestId) {

    val body = ReportLocalErrorMsgRequest.Body(deviceId, msgs)

    class Body(@SerializedName("device_id") val deviceId: String,
               @SerializedName("msgs") val msgs: List<Msg>)

    /**
     * The property msgType is sent under alert_type and holds a list of ints, and chan goes out as
     * chan_no; all four values may be null.
     */
    class Msg(@SerializedName("alert_start_time") val alertStartTime: Long?,
              @SerializedName("alert_end_time") val alertEndTime: Long?,
              @SerializedName("alert_type") val msgType: List<Int>?,
              @SerializedName("chan_no") val chan: Int?)

}
