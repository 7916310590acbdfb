/*
 * Builds a ReportErrorMsg request for one device, carrying a report type and a list of messages,
 * each of which may hold start and end file path pairs. The nested classes only shape the payload,
 * and SerializedName fixes each JSON key.
 */
package com.velravik.sdk.platform.request.cloud

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class ReportErrorMsgRequest(requestId: Int, deviceId: String, reportType: Int, msgs: List<Msg>)
    : V5BaseRequest("ReportErrorMsg", requestId) {

    val body = Body(deviceId, reportType, msgs)

    class Body(@SerializedName("device_id") val deviceId: String,
               @SerializedName("report_type") val reportType: Int,
               @SerializedName("msgs") val msgs: List<Msg>)

    class Msg(@SerializedName("msg_time") val msgTime: Long?,
              @SerializedName("msg_type") val msgType: Int?,
              @SerializedName("msg_storage_lists") val msgStorageList: List<MsgStorage>?)


    /**
     * One start and end file path pair; either path may be null.
     */
    class MsgStorage(@SerializedName("start_file_path") val startFilePath: String?,
                     @SerializedName("end_file_path") val endFilePath: String?)
}
